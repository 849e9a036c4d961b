/*
 * Runs a passport chip read. onCreate builds the reading sheet and wires the read and cancel
 * buttons; a tag arriving through onNewIntent is paired with a BAC key from the MRZ data, and the
 * read runs on an IO coroutine. The result handler, raw-data callback and button, cancel and
 * dismiss listeners are each given this object, and showReadDone switches the sheet to its
 * finished look. The public fields hold the state those collaborators share with it.
 */
package com.microblink.blinkidapp.scanning.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.view.View
import app.databinding.BottomSheetBinding
import app.nfc.MrzData
import app.nfc.NfcButtonClickListener
import app.nfc.NfcCancelListener
import app.nfc.NfcDismissListener
import app.nfc.NfcRawDataCallback
import app.nfcreader.NfcReader
import app.nfcreader.ReadCoroutine
import app.onboarding.ScopedFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.microblink.blinkidapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jmrtd.BACKey
import ui.hide
import ui.show

/**
 * Reads the chip of the passport whose MRZ data (EXTRA_MRZ_DATA) it is started with, and returns
 * the chip's fields as EXTRA_NFC_DATA. nfcState: 1 idle, 2 reading, 3 sheet closed, 4 read failed.
 */
class NfcActivity : ScopedFragment() {

    lateinit var bottomSheetBinding: BottomSheetBinding

    @JvmField
    var bottomSheetDialog: BottomSheetDialog? = null

    @JvmField
    var nfcState = 1

    /**
     * Start of the current read in epoch milliseconds; readDuration counts from it, so a start of
     * 1000 read at 4500 gives 3500.
     */
    @JvmField
    var lastReadTime = 0L

    @JvmField
    var rawDataJson: String? = null

    lateinit var mrzData: MrzData

    val readDuration: Int
        get() = (System.currentTimeMillis() - lastReadTime).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc)
        // The cast throws if the extra is missing or is not MrzData, so whoever starts this screen
        // must supply it.
        mrzData = intent.getSerializableExtra("EXTRA_MRZ_DATA") as MrzData
        bottomSheetBinding = BottomSheetBinding.inflate(layoutInflater)
        bottomSheetDialog = BottomSheetDialog(this).apply {
            setContentView(bottomSheetBinding.root)
            // Cancelling (back or a tap outside) and dismissing the sheet go to separate
            // listeners, both given this object.
            setOnCancelListener(NfcCancelListener(this@NfcActivity))
            setOnDismissListener(NfcDismissListener(this@NfcActivity))
        }
        // The same listener class serves both buttons; the second argument tells them apart.
        bottomSheetBinding.cancelBtn.setOnClickListener(NfcButtonClickListener(this, 1))
        requireViewById<View>(R.id.nfc_read_btn).setOnClickListener(NfcButtonClickListener(this, 0))
    }

    /**
     * The foreground dispatch armed by the read button delivers the passport's tag here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without a tag is ignored.
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        // Document number, date of birth and date of expiry are the three MRZ items from which the
        // chip's basic access control key is derived.
        val bacKey = BACKey(
            mrzData.documentNumber,
            mrzData.dateOfBirth.toCalendar().time,
            mrzData.dateOfExpiry.toCalendar().time
        )
        val reader = NfcReader(IsoDep.get(tag), bacKey, true, true, NfcResultHandler(this), NfcRawDataCallback(this))
        // The chip read blocks, so it runs on the IO dispatcher; ReadCoroutine gets the reader and
        // the coroutine's scope.
        launch(Dispatchers.IO) { ReadCoroutine(reader, this).run() }
    }

    /**
     * Turns the sheet from reading to done, telling whether the read succeeded.
     */
    fun showReadDone(success: Boolean) {
        // The progress, animation and cancel button give way to the done image and a status text
        // chosen by success.
        bottomSheetBinding.readingStatusLayout.hide()
        bottomSheetBinding.animationNfcOnboarding.hide()
        bottomSheetBinding.cancelBtn.hide()
        bottomSheetBinding.readingDoneImage.show()
        bottomSheetBinding.nfcReadDoneStatus.show()
        bottomSheetBinding.nfcReadDoneStatus.setText(if (success) R.string.nfc_read_success else R.string.nfc_read_failed)
    }
}
