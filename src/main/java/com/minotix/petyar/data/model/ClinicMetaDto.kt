/*
 * Carries a clinic's identity and contact details, decoded by Gson from JSON whose snake_case keys
 * are named in each SerializedName annotation.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * License number, working hours and Instagram are nullable, so those keys may be absent or null in
 * the response.
 */
data class ClinicMetaDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("emergency_phone") val emergencyPhone: String,
    @SerializedName("address") val address: String,
    @SerializedName("license_number") val licenseNumber: String?,
    @SerializedName("working_hours") val workingHours: String?,
    @SerializedName("instagram") val instagram: String?
)
