/*
 * Request body for creating a pet, serialised by Gson under the snake_case name given in each
 * annotation.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only name and species are required; every other field may be null, and weight is the only
 * numeric field, sent as a decimal.
 */
data class PetCreateRequestDto(
    @SerializedName("name")            val name: String,
    @SerializedName("species")         val species: String,
    @SerializedName("breed")           val breed: String?,
    @SerializedName("gender")          val gender: String?,
    @SerializedName("birthdate_jalali") val birthdateJalali: String?,
    @SerializedName("age_approx")      val ageApprox: String?,
    @SerializedName("microchip")       val microchip: String?,
    @SerializedName("color_markings")  val colorMarkings: String?,
    @SerializedName("blood_type")      val bloodType: String?,
    @SerializedName("allergies")       val allergies: String?,
    @SerializedName("weight")          val weight: Double?,
    @SerializedName("avatar_url")      val avatarUrl: String?
)
