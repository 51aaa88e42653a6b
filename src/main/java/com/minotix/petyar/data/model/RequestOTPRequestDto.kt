/*
 * Carries the mobile number for an OTP request, and clinic_id is 1 unless a caller passes another
 * value.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class RequestOTPRequestDto(
    @SerializedName("mobile")    val mobile: String,
    @SerializedName("clinic_id") val clinicId: Int? = 1
)
