/*
 * Gives the key string BaseEvent stores each event attribute under.
 */
package com.microblink.eventlogging

interface EventParameter {
    val value: String
}
