/*
 * Registers the app's dependencies in one Koin module, as singletons built once on first request
 * and view models created per owner. Constructor arguments come from the container through get().
 * The store config reads a preference first and falls back to the container's AppStore. The scan
 * DAO and repository are built on top of the single Room database.
 */
package app.di

import android.content.Context
import androidx.preference.PreferenceManager
import app.config.AppGalleryConfig
import app.config.AppStoreConfig
import app.config.PlayStoreConfig
import app.config.PlayStoreDefaultConfig
import app.core.debug.DebugMenu
import app.core.touch.TouchEventHandler
import app.onboarding.CountryCodeResolver
import app.scan.ui.HighlightViewModel
import app.scan.ui.ScanViewModel
import app.errors.ErrorReporter
import app.scanning.camera.CameraHelper
import saving.ResultsViewModel
import scanflow.ScanLogViewModel
import settings.SettingsRepository
import app.ui.AppConfig
import androidx.room.Room
import com.microblink.blinkidapp.data.db.RoomDatabase
import com.app.ApiService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module
import repository.CardRepository
import scans.AllScansViewModel
import ui.UtmLinkBuilder

/**
 * 構成:
 * - 画面用 ViewModel（[viewModel]）
 * - NFC 系・リーダーもすべて[single]でシングルトンとして扱う
 */
val AppModule = module {

    viewModelOf(::ScanViewModel)
    // Built once, so changing the override preference takes effect only after the container is
    // recreated.
    single<AppStoreConfig> {
        // まずデバッグ設定をチェック
        val context = get<Context>()
        // Opens the same file the default preference screens write to, where the debug menu's
        // store choice is stored.
        val debugStore = context.getSharedPreferences(
            android.preference.PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        // The empty default means a missing key takes the else branch, the same as a cleared
        // setting.
        val debugAppStoreValue = debugStore.getString(
            "pref_key_debug_appstore",
            ""
        )

        val appStore = if (!debugAppStoreValue.isNullOrEmpty()) {
            // デバッグ設定があればそれを使用
            AppStore.fromValue(debugAppStoreValue)
        } else {
            // デバッグ設定がなければ通常の設定を使用
            get<AppStore>()
        }

        // Maps each of the three AppStore values to its own config class.
        when (appStore) {
            AppStore.GooglePlay -> PlayStoreConfig()
            AppStore.AppGallery -> AppGalleryConfig()
            AppStore.PlayStore -> PlayStoreDefaultConfig()
        }
    }
    single<UtmLinkBuilder> { UtmLinkBuilder(get<Context>().packageName) }
    single { DebugMenu() }
    single { TouchEventHandler() }
    // The base URL is read once, when the singleton is first created.
    single { ApiService(get<AppConfig>().baseUrl) }
    single<CountryCodeResolver> { CountryCodeResolver(get()) }
    // HighlightViewModel
    viewModel { HighlightViewModel() }
    // The scan history database, created once, upgraded through every migration to version 6
    single<RoomDatabase> {
        Room.databaseBuilder(get(), RoomDatabase::class.java, "scans.db")
            .addMigrations(RoomDatabase.MIGRATION_1_2, RoomDatabase.MIGRATION_2_3, RoomDatabase.MIGRATION_3_4,
                RoomDatabase.MIGRATION_4_5, RoomDatabase.MIGRATION_5_6)
            .build()
    }
    // The DAO comes from the single database, so every consumer shares one connection pool.
    single { get<RoomDatabase>().scanDao() }
    single { CardRepository(get(), get()) }
    viewModel { AllScansViewModel(get()) }
    viewModel { ScanLogViewModel() }
    viewModel { ResultsViewModel(get(), get()) }
    single { SettingsRepository(get()) }
    single { ErrorReporter() }
    single { CameraHelper() }
}
