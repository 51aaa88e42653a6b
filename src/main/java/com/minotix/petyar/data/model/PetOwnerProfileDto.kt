/*
 * Owner profile as received: id, fullName, mobile and clinicId are non-null, while ownerCode,
 * nationalId and address may be null.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class PetOwnerProfileDto(
    @SerializedName("id") val id: Int,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("owner_code") val ownerCode: String?,
    @SerializedName("national_id") val nationalId: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("clinic_id") val clinicId: Int
)
