/*
 * Holds one vaccination record; both dates are required strings, while manufacturer, lotNumber,
 * administeredBy and notes may be null.
 */
package com.minotix.petyar.domain.model

data class VaccineItem(
    val id: Int,
    val vaccineName: String,
    val manufacturer: String?,
    val lotNumber: String?,
    val injectionDateJalali: String,
    val dueDateJalali: String,
    val administeredBy: String?,
    val status: String,
    val notes: String?
)
