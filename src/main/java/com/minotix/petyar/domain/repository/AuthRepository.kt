/*
 * Declares sign-in and session operations: the OTP, demo-login and profile calls suspend, while
 * the login check, logout and saved names are synchronous.
 */
package com.minotix.petyar.domain.repository

import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.model.UserProfile

interface AuthRepository {
    /**
     * clinicId defaults to 1 here, not to null as in the other repositories.
     */
    suspend fun requestOtp(mobile: String, clinicId: Int? = 1): NetworkResult<String>
    suspend fun verifyOtp(mobile: String, code: String, fullName: String? = null, clinicId: Int? = 1): NetworkResult<UserProfile>
    suspend fun demoLogin(clinicId: Int? = 1): NetworkResult<UserProfile>
    suspend fun getProfile(): NetworkResult<UserProfile>
    fun isLoggedIn(): Boolean
    fun logout()
    fun getSavedOwnerName(): String
    fun getSavedClinicName(): String
}
