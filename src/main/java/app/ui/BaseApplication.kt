/*
 * A base Android application that starts Koin in onCreate with its own module plus any modules a
 * subclass adds. It then records the attribution store as a user property and runs the startup
 * task. Subclasses supply the base URL, app name and build type that the factories read.
 */
package app.ui

import android.app.Application
import app.analytics.EventTracker
import app.attribution.AttributionSource
import app.settings.Settings
import app.startup.StartupTask
import com.microblink.eventlogging.DaliUserProperty
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

abstract class BaseApplication : Application() {

    /**
     * These are lazy Koin injections that resolve only after startKoin has run, so they must not
     * be read before onCreate.
     */
    val settings: Settings by inject()

    val eventTracker: EventTracker by inject()

    open fun getModules(): List<Module> = emptyList()

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@BaseApplication)
            modules(listOf(module(moduleDeclaration = AppModuleDeclaration(this@BaseApplication))) + getModules())
        }

        val attributionSource: AttributionSource = get()
        eventTracker.setUserProperty(DaliUserProperty.ATTRIBUTION_STORE, attributionSource.store)
        get<StartupTask>().run()
    }

    abstract fun getBaseUrl(): String

    abstract fun isProductionBuild(): Boolean

    abstract fun getAppName(): String
}
