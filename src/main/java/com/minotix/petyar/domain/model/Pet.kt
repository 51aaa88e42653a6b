/*
 * Holds one pet's record as an immutable value with data-class equality and copy. Nullable fields
 * may be absent, and dates such as birthdateJalali and nextVaccineDue stay as unparsed strings.
 */
package com.minotix.petyar.domain.model

data class Pet(
    val id: Int,
    val fileNumber: String,
    val name: String,
    val species: String,
    val breed: String?,
    val gender: String,
    val birthdateJalali: String?,
    val ageApprox: String?,
    val microchip: String?,
    val colorMarkings: String?,
    val bloodType: String?,
    val allergies: String?,
    val weight: Double?,
    val avatarUrl: String?,
    val isActive: Boolean,
    val nextVaccineDue: String?,
    val totalVisits: Int
)
