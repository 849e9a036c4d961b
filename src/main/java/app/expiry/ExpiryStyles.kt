package app.expiry

import com.microblink.blinkidapp.R

/** How a document's date of expiry is shown: the styles DateHelper.expiryStyle gives, with their icon and colour. */
object ExpiryStyles {
    const val VALID = 0
    const val EXPIRES_SOON = 1
    const val EXPIRED = 2

    /**
     * Any style other than 1 and 2, not only VALID, gets the valid icon.
     */
    fun icon(style: Int): Int = when (style) {
        EXPIRED -> R.drawable.ic_expiry_expired
        EXPIRES_SOON -> R.drawable.ic_expiry_soon
        else -> R.drawable.ic_expiry_valid
    }

    /**
     * The fallback is the same as for icon: unknown styles get the valid colour.
     */
    fun color(style: Int): Int = when (style) {
        EXPIRED -> R.color.expiryExpired
        EXPIRES_SOON -> R.color.expirySoon
        else -> R.color.expiryValid
    }
}
