/*
 * Lists user properties, and each property name is its stored value.
 */
package com.microblink.eventlogging

enum class DaliUserProperty(val value: String) : UserProperty {

    ATTRIBUTION_STORE("attributionStore"),
    ATTRIBUTION("attribution"),
    ;

    override val propertyName: String
        get() = value
}
