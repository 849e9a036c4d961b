package com.app

import com.app.network.UserAgent
import com.google.gson.Gson
import com.microblink.api.ContactApi
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's server: an access token from [baseUrl]/token, then the contact request, sent as JSON to
 * [baseUrl]/contact with that token.
 */
class ApiService(baseUrl: String) {

    /**
     * toHttpUrl throws for an invalid URL, so a bad base fails when this is constructed.
     */
    private val baseUrl = baseUrl.toHttpUrl()

    private val client = OkHttpClient()

    private val gson = Gson()

    /** The access token, or null when the server refuses one. */
    fun getAccessToken(userAgent: UserAgent): String? {
        val request = Request.Builder()
            .url(baseUrl.resolve("token")!!)
            .header("User-Agent", userAgent.toString())
            .post(FormBody.Builder().add("grant_type", "client_credentials").build())
            .build()
        // execute blocks until the response arrives, so these calls must run off the main thread.
        // use closes the response on every path.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            // Only a 2xx response is parsed, and its body must be present.
            return gson.fromJson(response.body!!.charStream(), ContactApi.ApiResponse::class.java).accessToken
        }
    }

    /** Whether the server accepted the contact request. */
    fun sendContactRequest(accessToken: String, fields: Map<String, String>, userAgent: UserAgent): Boolean {
        val request = Request.Builder()
            .url(baseUrl.resolve("contact")!!)
            .header("User-Agent", userAgent.toString())
            .header("Authorization", "Bearer $accessToken")
            .post(gson.toJson(fields).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // Only the status code counts, and the body is closed unread.
        client.newCall(request).execute().use { return it.isSuccessful }
    }
}
