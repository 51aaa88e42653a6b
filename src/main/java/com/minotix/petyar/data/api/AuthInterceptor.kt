package com.minotix.petyar.data.api

import com.minotix.petyar.data.local.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds authentication token to all requests.
 */
class AuthInterceptor(private val sessionManager: SessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // header() replaces any existing value, so caller-set Authorization, Accept and
        // Content-Type are overwritten.
        val requestBuilder = originalRequest.newBuilder()

        // Add Authorization header if token exists
        val token = sessionManager.getAuthToken()
        // A null or blank token sends the request with no Authorization header at all.
        if (!token.isNullOrBlank()) {
            requestBuilder.header("Authorization", "Bearer $token")
        }

        // Add Clinic ID header unless the request already sets one
        val clinicId = sessionManager.getClinicId()
        // A per-call x-clinic-id, such as the @Header on getClinicInfo, wins over the session
        // value.
        if (originalRequest.header("x-clinic-id") == null) {
            requestBuilder.header("x-clinic-id", clinicId.toString())
        }

        // Add Accept header for JSON responses
        requestBuilder.header("Accept", "application/json")
        // Set on every request, whatever the method or whether a body exists.
        requestBuilder.header("Content-Type", "application/json")

        // Build and proceed with the modified request
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
