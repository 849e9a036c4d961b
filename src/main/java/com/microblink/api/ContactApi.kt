/*
 * Lazily resolves the ApiService through Koin and builds a user agent carrying the Android
 * release, and ApiResponse maps an access_token JSON field.
 */
package com.microblink.api

import android.os.Build
import androidx.annotation.Keep
import com.app.ApiService
import com.app.network.UserAgent
import com.google.gson.annotations.SerializedName
import java.util.Objects
import org.koin.core.component.KoinComponent

object ContactApi : KoinComponent {

    val apiService: ApiService by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ApiService>() }

    /**
     * Reading apiService first makes its Koin lookup happen before the agent is built.
     */
    val userAgent by lazy {
        Objects.requireNonNull(apiService)
        UserAgent("", "Android/${Build.VERSION.RELEASE}")
    }

    @Keep
    data class ApiResponse(
        @SerializedName("access_token")
        val accessToken: String
    )
}
