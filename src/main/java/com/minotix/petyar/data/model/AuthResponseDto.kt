/*
 * Server reply to authentication, carrying the session token, the owner's profile, the clinic name
 * and a message text.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class AuthResponseDto(
    @SerializedName("token") val token: String,
    @SerializedName("owner") val owner: PetOwnerProfileDto,
    @SerializedName("clinic_name") val clinicName: String,
    @SerializedName("message") val message: String
)
