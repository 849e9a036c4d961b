package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The app's one alert-dialog builder; a theme of 0 takes the activity theme's alert dialog style.
 */
class NfcDialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId)

/**
 * A builder with [action] applied; the caller creates or shows the dialog.
 */
fun createAlertDialog(context: Context, themeResId: Int = 0, action: NfcDialogBuilder.() -> Unit): NfcDialogBuilder =
    NfcDialogBuilder(context, themeResId).apply(action)
