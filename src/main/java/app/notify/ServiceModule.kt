/*
 * Registers nine singleton Koin definitions as one module body; only the service list and handler
 * list may replace an earlier definition of their type.
 */
package app.notify

import org.koin.core.module.Module

/**
 * As a Module receiver lambda, it registers nothing until a Koin module builder runs it.
 */
internal val ServiceModule: Module.() -> Unit = {
    single(definition = ServiceDefinition)
    single(override = true, definition = ServiceListDefinition)
    single(definition = SettingsDefinition)
    single(definition = DataSourceDefinition)
    single(definition = DatabaseDefinition)
    single(definition = ServiceClientDefinition)
    single(override = true, definition = HandlerListDefinition)
    single(definition = ControllerDefinition)
    single(definition = ServiceManagerDefinition)
}
