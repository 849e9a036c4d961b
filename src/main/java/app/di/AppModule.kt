package app.di

import android.content.Context
import androidx.preference.PreferenceManager
import app.config.AppGalleryConfig
import app.config.AppStoreConfig
import app.config.PlayStoreConfig
import app.config.PlayStoreDefaultConfig
import app.onboarding.CountryCodeResolver
import app.scan.ui.HighlightViewModel
import app.scan.ui.ScanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import remoteconfig.FirebaseRemoteConfigSource
import remoteconfig.RemoteConfigSource
import ui.UtmLinkBuilder

/**
 * 構成:
 * - 画面用 ViewModel（[viewModel]）
 * - NFC 系・リーダーもすべて[single]でシングルトンとして扱う
 */
val AppModule = module {

    single<RemoteConfigSource> {
        FirebaseRemoteConfigSource
    }

    // passport countryCode
    single<List<PassportCountry>> { PassportResourceLoader.load() }

    single<PassportService> { PassportService(get()) }

    single<ImagePicker> {
        ImagePicker(get())
    }

    // MRZ/DG14
    single<ScanReader> { NfcReader(get(), get()) }

    // factory, not single: every injection gets a new AppViewModel.
    factory { AppViewModel() }
    viewModelOf(::ScanViewModel)
    // Resolved once per Koin container: a change to the debug store preference only takes effect
    // when the graph is rebuilt. A non-empty debug value overrides the injected AppStore.
    single<AppStoreConfig> {
        // まずデバッグ設定をチェック
        val context = get<Context>()
        val debugStore = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        val debugAppStoreValue = debugStore.getString(
            "pref_key_debug_appstore",
            ""
        )

        // isNullOrEmpty treats both a missing key and the "" default as no override, so an empty
        // debug value falls back to get<AppStore>().
        val appStore = if (!debugAppStoreValue.isNullOrEmpty()) {
            // デバッグ設定があればそれを使用
            AppStore.fromValue(debugAppStoreValue)
        } else {
            // デバッグ設定がなければ通常の設定を使用
            get<AppStore>()
        }

        // The when is an expression and must cover every AppStore value; a new AppStore entry will
        // not compile until it gets a config here.
        when (appStore) {
            AppStore.GooglePlay -> PlayStoreConfig()
            AppStore.AppGallery -> AppGalleryConfig()
            AppStore.PlayStore -> PlayStoreDefaultConfig()
        }
    }
    // The implementation depends on AppInfoConfig.enabled at first resolution and stays fixed for
    // the container's lifetime.
    single<AppInfoService> {
        // 設定に応じて実装を切り替え
        if (get<AppInfoConfig>().enabled) {
            StoreAwareAppInfoService()
        } else {
            AppInfoService.Default
        }
    }
    single<UtmLinkBuilder> { UtmLinkBuilder.getInstance() }
    single<CountryCodeResolver> { ScanTexts.getInstance() }
    // The flag is read once, when the singleton is first created; toggling it later does not swap
    // the implementation already handed out.
    single<FaceImageServer> {
        // KVS
        val context = get<Context>()
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        val debugFlag = prefs.getBoolean(
            "pref_key_show_face_image_uploaded_message",
            false
        )
        // 画像データの管理
        val faceImageServer = if (debugFlag) {
            UploadMessageFaceImageServer(get())
        } else {
            FaceImageHandshakeServer()
        }
        faceImageServer
    }

    // PreferenceRepository
    single<PreferenceRepository> {
        PreferenceRepository(get(), get())
    }

    // HighlightViewModel
    viewModel { HighlightViewModel() }
}
