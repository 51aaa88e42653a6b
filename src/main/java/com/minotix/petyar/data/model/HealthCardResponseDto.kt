/*
 * Bundles a health card response: the pet, owner and clinic objects and vaccine list, plus a
 * verification hash, QR payload and Jalali-calendar issue date string.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson decodes each nested object into its own DTO type, and the vaccines list follows the JSON
 * array order.
 */
data class HealthCardResponseDto(
    @SerializedName("pet") val pet: PetSummaryDto,
    @SerializedName("owner") val owner: PetOwnerProfileDto,
    @SerializedName("clinic") val clinic: ClinicMetaDto,
    @SerializedName("vaccines") val vaccines: List<VaccinePassItemDto>,
    @SerializedName("verification_hash") val verificationHash: String,
    @SerializedName("qr_data") val qrData: String,
    @SerializedName("issue_date_jalali") val issueDateJalali: String
)
