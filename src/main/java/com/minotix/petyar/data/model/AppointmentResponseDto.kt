/*
 * Gson parses this appointment record from the server, mapping snake_case JSON keys to properties
 * through @SerializedName. Pet, doctor, notes and creation time may be null, and status and
 * serviceType stay raw strings with no enum mapping here.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class AppointmentResponseDto(
    @SerializedName("id") val id: Int,
    @SerializedName("clinic_id") val clinicId: Int,
    @SerializedName("owner_id") val ownerId: Int,
    @SerializedName("pet_id") val petId: Int?,
    @SerializedName("pet_name") val petName: String?,
    @SerializedName("appointment_date_jalali") val appointmentDateJalali: String,
    @SerializedName("appointment_time") val appointmentTime: String,
    @SerializedName("doctor_name") val doctorName: String?,
    @SerializedName("service_type") val serviceType: String,
    @SerializedName("status") val status: String,
    @SerializedName("notes") val notes: String?,
    @SerializedName("created_at") val createdAt: String?
)
