/*
 * Models the JSON body for changing a pet, reusing the wire keys of PetSummaryDto except id,
 * file_number, is_active, next_vaccine_due and total_visits. Every property defaults to null, so a
 * caller sets only what it changes.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves null properties out of its output unless serializeNulls is enabled, so under the
 * default configuration any unset field is missing from the body.
 */
data class PetUpdateRequestDto(
    @SerializedName("name")            val name: String?          = null,
    @SerializedName("species")         val species: String?       = null,
    @SerializedName("breed")           val breed: String?         = null,
    @SerializedName("gender")          val gender: String?        = null,
    @SerializedName("birthdate_jalali") val birthdateJalali: String? = null,
    @SerializedName("age_approx")      val ageApprox: String?     = null,
    @SerializedName("microchip")       val microchip: String?     = null,
    @SerializedName("color_markings")  val colorMarkings: String? = null,
    @SerializedName("blood_type")      val bloodType: String?     = null,
    @SerializedName("allergies")       val allergies: String?     = null,
    @SerializedName("weight")          val weight: Double?        = null,
    @SerializedName("avatar_url")      val avatarUrl: String?     = null
)
