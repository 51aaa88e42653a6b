/*
 * Wraps the pet-owner API's OTP, demo-login and profile calls, turning every HTTP outcome or
 * thrown exception into a NetworkResult. Verification and demo login share one path: call the API,
 * store the token and owner fields through SessionManager, then return a UserProfile built from
 * the response. Requesting an OTP and loading the profile store nothing. The synchronous members
 * only read or clear what SessionManager holds, so they reflect the last successful verifyOtp or
 * demoLogin.
 */
package com.minotix.petyar.data.repository

import com.minotix.petyar.data.api.PetOwnerApiService
import com.minotix.petyar.data.local.SessionManager
import com.minotix.petyar.data.model.RequestOTPRequestDto
import com.minotix.petyar.data.model.VerifyOTPRequestDto
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.model.UserProfile
import com.minotix.petyar.domain.repository.AuthRepository

class AuthRepositoryImpl(
    private val api: PetOwnerApiService,
    private val sessionManager: SessionManager
) : AuthRepository {

    /**
     * Success needs both a 2xx status and a non-null body. The result is a display message, not
     * the OTP itself.
     */
    override suspend fun requestOtp(mobile: String, clinicId: Int?): NetworkResult<String> {
        return try {
            val response = api.requestOtp(RequestOTPRequestDto(mobile, clinicId))
            if (response.isSuccessful && response.body() != null) {
                // The `!!` relies on the null check just above.
                val body = response.body()!!
                // With message "Sent" and simulatedCode "1234" the result is the message followed
                // by the code in parentheses. A null or blank simulatedCode leaves the message
                // unchanged.
                val msg = body.message
                // Append the server-provided test code to the message when one is present
                val cleanMsg = if (body.simulatedCode.isNullOrBlank()) msg else "$msg (کد تست: ${body.simulatedCode})"
                NetworkResult.Success(cleanMsg)
            } else {
                // The HTTP status is embedded in the error text, for example 500 for a server
                // failure.
                NetworkResult.Error("خطا در درخواست کد: ${response.code()}")
            }
        } catch (e: Exception) {
            // Network and parsing exceptions end up here. When the exception has no localized
            // message, a fixed fallback text is used.
            NetworkResult.Error(e.localizedMessage ?: "خطای ارتباط با سرور")
        }
    }

    /**
     * fullName and clinicId may be null and are passed into the request DTO unchanged.
     */
    override suspend fun verifyOtp(mobile: String, code: String, fullName: String?, clinicId: Int?): NetworkResult<UserProfile> {
        return try {
            val response = api.verifyOtp(VerifyOTPRequestDto(mobile, code, fullName, clinicId))
            if (response.isSuccessful && response.body() != null) {
                val authRes = response.body()!!
                val owner = authRes.owner
                // The session is written before the Success is built, so an exception thrown while
                // saving becomes an Error rather than a Success. The clinic name comes from the
                // auth response, not from the owner object.
                sessionManager.saveAuthSession(
                    authRes.token,
                    owner.id,
                    owner.fullName,
                    owner.mobile,
                    owner.clinicId,
                    authRes.clinicName
                )
                // ownerCode, nationalId and address appear only in the returned profile and are
                // not passed to the session.
                NetworkResult.Success(
                    UserProfile(
                        id = owner.id,
                        fullName = owner.fullName,
                        mobile = owner.mobile,
                        ownerCode = owner.ownerCode,
                        nationalId = owner.nationalId,
                        address = owner.address,
                        clinicId = owner.clinicId
                    )
                )
            } else {
                // Every non-2xx status and every empty body gets this same wrong-or-expired-code
                // message, whatever the status.
                NetworkResult.Error("کد وارد شده صحیح نیست یا منقضی شده است.")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطا در برقراری ارتباط")
        }
    }

    /**
     * Follows the same save-then-return flow as verifyOtp, but sends only the optional clinicId
     * and no mobile or code.
     */
    override suspend fun demoLogin(clinicId: Int?): NetworkResult<UserProfile> {
        return try {
            val response = api.demoLogin(clinicId)
            if (response.isSuccessful && response.body() != null) {
                val authRes = response.body()!!
                val owner = authRes.owner
                sessionManager.saveAuthSession(
                    authRes.token,
                    owner.id,
                    owner.fullName,
                    owner.mobile,
                    owner.clinicId,
                    authRes.clinicName
                )
                NetworkResult.Success(
                    UserProfile(
                        id = owner.id,
                        fullName = owner.fullName,
                        mobile = owner.mobile,
                        ownerCode = owner.ownerCode,
                        nationalId = owner.nationalId,
                        address = owner.address,
                        clinicId = owner.clinicId
                    )
                )
            } else {
                NetworkResult.Error("ورود دمو با خطا مواجه شد.")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطا در اتصال به سرور")
        }
    }

    /**
     * The response body is the owner object itself, not an auth wrapper. Nothing is written to the
     * session here.
     */
    override suspend fun getProfile(): NetworkResult<UserProfile> {
        return try {
            val response = api.getProfile()
            if (response.isSuccessful && response.body() != null) {
                val owner = response.body()!!
                NetworkResult.Success(
                    UserProfile(
                        id = owner.id,
                        fullName = owner.fullName,
                        mobile = owner.mobile,
                        ownerCode = owner.ownerCode,
                        nationalId = owner.nationalId,
                        address = owner.address,
                        clinicId = owner.clinicId
                    )
                )
            } else {
                NetworkResult.Error("خطا در بارگذاری اطلاعات کاربری")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای ارتباط با سرور")
        }
    }

    override fun isLoggedIn(): Boolean {
        return sessionManager.isLoggedIn()
    }

    /**
     * Only clears the stored session; no API call is made.
     */
    override fun logout() {
        sessionManager.clearSession()
    }

    override fun getSavedOwnerName(): String {
        return sessionManager.getOwnerName()
    }

    override fun getSavedClinicName(): String {
        return sessionManager.getClinicName()
    }
}
