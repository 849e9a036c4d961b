package com.microblink.blinkidapp

import app.di.AppModule
import app.di.AppStore
import app.ui.BaseApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Application. Its servers' base URL is the system property blinkidapp.baseUrl, which
 * defaults to this machine.
 */
class BlinkIdApplication : BaseApplication() {

    /**
     * AppStore.GooglePlay is bound as a single instance in its own module, next to AppModule's
     * definitions.
     */
    override fun getModules(): List<Module> = listOf(AppModule, module { single { AppStore.GooglePlay } })

    override fun getBaseUrl(): String = System.getProperty("blinkidapp.baseUrl", "http://localhost:8080/")

    /**
     * This build always reports itself as not a production build.
     */
    override fun isProductionBuild(): Boolean = false

    override fun getAppName(): String = getString(R.string.app_name)
}
