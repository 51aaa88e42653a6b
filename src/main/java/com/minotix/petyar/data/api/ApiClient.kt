package com.minotix.petyar.data.api

import android.content.Context
import android.content.pm.ApplicationInfo
import com.minotix.petyar.data.local.SessionManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API Client setup with Retrofit, OkHttp, and Auth interceptor.
 * Configurable base URL for easy environment switching.
 */
object ApiClient {

    // ── Configurable Base URL ────────────────────────────────────────────────
    private const val DEFAULT_BASE_URL = "https://api.petclinic.example/"
    /**
     * Kept across init calls. A null or blank baseUrl leaves the previous value in place.
     */
    private var currentBaseUrl: String = DEFAULT_BASE_URL

    internal var retrofit: Retrofit? = null

    /**
     * Initialize the API client with a custom base URL.
     * Call this in your Application class or before first API call.
     */
    fun init(context: Context, baseUrl: String? = null) {
        if (!baseUrl.isNullOrBlank()) {
            currentBaseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        }
        // This SessionManager is a separate instance from the one PetyarApplication creates.
        val sessionManager = SessionManager(context.applicationContext)
        val httpLogging = HttpLoggingInterceptor().apply {
            // A debuggable build logs full request and response bodies, with only the Authorization
            // value hidden; a release build logs nothing.
            val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            redactHeader("Authorization")
        }

        // Interceptors run in the order added, so the logger sees the headers AuthInterceptor has
        // already set.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(sessionManager))
            .addInterceptor(httpLogging)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()

        // Each init replaces retrofit, but a service already created by the lazy getter keeps the
        // old instance.
        retrofit = Retrofit.Builder()
            .baseUrl(currentBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * If the initializer throws, nothing is cached, so a later access after init can still
     * succeed.
     */
    val service: PetOwnerApiService by lazy {
        retrofit?.create(PetOwnerApiService::class.java)
            ?: throw IllegalStateException(
                "ApiClient must be initialized before calling service. " +
                "Call ApiClient.init(context) in Application."
            )
    }
}
