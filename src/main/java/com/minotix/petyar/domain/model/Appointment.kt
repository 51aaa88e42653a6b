/*
 * Holds one appointment, with its Jalali date and time as text; pet, doctor, notes and creation
 * time may be absent.
 */
package com.minotix.petyar.domain.model

data class Appointment(
    val id: Int, val clinicId: Int, val ownerId: Int, val petId: Int?,
    val petName: String?, val appointmentDateJalali: String,
    val appointmentTime: String, val doctorName: String?, val serviceType: String,
    val status: String, val notes: String?, val createdAt: String?
)
