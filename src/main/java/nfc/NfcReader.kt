package nfc

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the launcher screen.
 */
abstract class NfcReader : AppCompatActivity()
