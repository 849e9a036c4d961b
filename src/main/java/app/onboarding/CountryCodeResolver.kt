/*
 * Resolves a lowercase country code once, at construction, from the mobile network's country,
 * falling back to the default locale's country when that is empty.
 */
package app.onboarding

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

class CountryCodeResolver(
    context: Context
) {
    val countryCode: String

    init {
        val code = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
            .ifEmpty { Locale.getDefault().country }
        countryCode = code.lowercase(Locale.getDefault())
    }
}
