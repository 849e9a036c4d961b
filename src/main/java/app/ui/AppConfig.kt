/*
 * A plain value holding the app's base URL and its name, registered as a Koin singleton.
 */
package app.ui

data class AppConfig(val baseUrl: String, val appName: String)
