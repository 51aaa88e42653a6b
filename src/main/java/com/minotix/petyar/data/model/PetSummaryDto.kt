/*
 * Holds one pet's summary as Gson reads it from JSON, with each Kotlin property bound to a
 * snake_case key through @SerializedName. Nullable properties accept a key that is absent or null,
 * while gender, isActive and totalVisits carry Kotlin defaults that apply when the object is built
 * in code.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Dates such as birthdateJalali and nextVaccineDue stay plain strings with no parsing here, and
 * weight is the only floating-point field.
 */
data class PetSummaryDto(
    @SerializedName("id")          val id: Int,
    @SerializedName("file_number") val fileNumber: String,
    @SerializedName("name")        val name: String,
    @SerializedName("species")     val species: String,
    @SerializedName("breed")       val breed: String?,
    @SerializedName("gender")      val gender: String = "نامشخص",
    @SerializedName("birthdate_jalali") val birthdateJalali: String?,
    @SerializedName("age_approx")  val ageApprox: String?,
    @SerializedName("microchip")   val microchip: String?,
    @SerializedName("color_markings") val colorMarkings: String?,
    @SerializedName("blood_type")  val bloodType: String?,
    @SerializedName("allergies")   val allergies: String?,
    @SerializedName("weight")      val weight: Double?,
    @SerializedName("avatar_url")  val avatarUrl: String?,
    @SerializedName("is_active")   val isActive: Boolean = true,
    @SerializedName("next_vaccine_due")  val nextVaccineDue: String?,
    @SerializedName("total_visits")      val totalVisits: Int = 0
)
