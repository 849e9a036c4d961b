package com.app.network

/**
 * The User-Agent header of the app's server requests: the app part, then the system part.
 */
class UserAgent(private val app: String, private val system: String) {

    /**
     * Trimming drops the joining space when the app or the system part is empty.
     */
    override fun toString(): String = "$app $system".trim()
}
