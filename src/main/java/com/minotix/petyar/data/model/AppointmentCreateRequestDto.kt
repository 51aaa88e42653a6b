/*
 * Gson serializes this request body when an appointment is created. The Jalali date and the time
 * are required strings, while serviceType defaults to a fixed general-visit label and notes
 * defaults to null.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class AppointmentCreateRequestDto(
    @SerializedName("pet_id") val petId: Int?,
    @SerializedName("appointment_date_jalali") val appointmentDateJalali: String,
    @SerializedName("appointment_time") val appointmentTime: String,
    @SerializedName("doctor_name") val doctorName: String?,
    @SerializedName("service_type") val serviceType: String = "ویزیت عمومی",
    @SerializedName("notes") val notes: String? = null
)
