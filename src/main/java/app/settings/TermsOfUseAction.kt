/*
 * Opens the terms-of-use URL, read from the fragment's string resources, through the given
 * context.
 */
package app.settings

import android.content.Context
import browser.openUrl
import com.microblink.blinkidapp.R

internal class TermsOfUseAction(
  val context: Context,
  val settingsFragment: SettingsFragment
) : () -> Unit {

  override fun invoke() {
    context.openUrl(settingsFragment.getString(R.string.url_microblink_terms_of_use))
  }
}
