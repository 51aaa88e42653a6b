/*
 * Immutable bundle of a pet, its owner, clinic and vaccines, plus a verification hash, QR data and
 * Jalali issue date.
 */
package com.minotix.petyar.domain.model

data class HealthCard(
    val pet: Pet,
    val owner: UserProfile,
    val clinic: ClinicInfo,
    val vaccines: List<VaccineItem>,
    val verificationHash: String,
    val qrData: String,
    val issueDateJalali: String
)
