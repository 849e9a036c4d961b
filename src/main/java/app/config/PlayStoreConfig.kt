/*
 * Fixed settings for the Play Store, with rating and sharing both on; its values match those of
 * PlayStoreDefaultConfig.
 */
package app.config

import com.microblink.blinkidapp.R

class PlayStoreConfig : AppStoreConfig {

    override val storeUrlRes = R.string.url_play_store

    override val rateTitleRes = R.string.rate_app_title_play_store

    override val isRateEnabled = true

    override val shareTextRes = R.string.share_results_app_ad

    override val isShareEnabled = true
}
