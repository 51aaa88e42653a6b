/*
 * Request body with the mobile number and entered code, where full name is optional and clinic id
 * defaults to 1.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class VerifyOTPRequestDto(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("code") val code: String,
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("clinic_id") val clinicId: Int? = 1
)
