/*
 * Bundles the selectable services, doctors and time slots with two date strings.
 */
package com.minotix.petyar.domain.model

data class ServiceDirectory(
    val services: List<String>,
    val doctors: List<String>,
    val timeSlots: List<String>,
    val todayJalali: String,
    val suggestedDateJalali: String
)
