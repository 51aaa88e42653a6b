/*
 * Holds a clinic's contact details; license number, working hours and Instagram are optional.
 */
package com.minotix.petyar.domain.model

data class ClinicInfo(
    val id: Int, val name: String, val phone: String, val emergencyPhone: String,
    val address: String, val licenseNumber: String?, val workingHours: String?, val instagram: String?
)
