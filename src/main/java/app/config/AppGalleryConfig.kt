/*
 * Fixed store settings for AppGallery: rating is switched off while sharing stays on, with share
 * text resource 0.
 */
package app.config

import com.microblink.blinkidapp.R

class AppGalleryConfig : AppStoreConfig {

    override val storeUrlRes = R.string.url_app_gallery

    override val rateTitleRes = R.string.rate_app_title_appgallery

    override val isRateEnabled = false

    override val shareTextRes = 0

    override val isShareEnabled = true
}
