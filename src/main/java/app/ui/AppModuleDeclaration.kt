/*
 * Registers the app-level Koin singletons in the module it is given, and each is created on first
 * get. The analytics chain goes from the Settings token to a one-logger list, then to
 * CompositeEventTracker, then to EventTracker.
 */
package app.ui

import app.analytics.CompositeEventTracker
import app.analytics.EventTracker
import app.attribution.AttributionSource
import app.settings.Settings
import app.startup.StartupTask
import com.microblink.blinkidapp.general.eventlogging.MixpanelLogger
import org.koin.core.module.Module

/**
 * The Application's own Koin definitions: build settings, app config and the analytics logger.
 */
class AppModuleDeclaration(private val application: BaseApplication) : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.single<Settings>(definition = ProductionBuildResolver(application))
        module.single<AppConfig>(definition = AppConfigFactory(application))
        module.single<List<EventTracker>> { listOf(MixpanelLogger(application, get<Settings>().analyticsToken)) }
        module.single<CompositeEventTracker>(definition = ListFactory)
        // Pointing EventTracker at the composite's singleton makes both types share one instance.
        module.single<EventTracker> { get<CompositeEventTracker>() }
        module.single { AttributionSource(application) }
        // The two get calls resolve EventTracker and AttributionSource from StartupTask's
        // parameter types.
        module.single { StartupTask(application, get(), get()) }
    }
}
