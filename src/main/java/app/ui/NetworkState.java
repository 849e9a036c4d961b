/*
 * Three network conditions that a status callback can be asked to display.
 */
package app.ui;

public enum NetworkState {
    NO_INTERNET,
    LIMIT_MOBILE_DATA,
    LIMIT_WIFI_DATA
}
