/*
 * Per-store settings: string resource ids plus switches for the rate and share features.
 */
package app.config

interface AppStoreConfig {
    val storeUrlRes: Int

    val rateTitleRes: Int

    val isRateEnabled: Boolean

    val shareTextRes: Int

    val isShareEnabled: Boolean
}
