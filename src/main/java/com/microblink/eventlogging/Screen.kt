/*
 * Implemented by types that identify a screen by a string name.
 */
package com.microblink.eventlogging

interface Screen {
    val screenName: String
}
