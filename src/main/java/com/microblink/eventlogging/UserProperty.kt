package com.microblink.eventlogging

/**
 * Implemented by types that name a user property, and DaliUserProperty returns its value.
 */
interface UserProperty {
    val propertyName: String
}
