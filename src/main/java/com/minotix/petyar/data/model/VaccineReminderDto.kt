/*
 * Holds one vaccine reminder read by Gson, naming the pet by both id and name.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only status may be null, and overdue state arrives as a ready Boolean rather than being computed
 * from the due date.
 */
data class VaccineReminderDto(
    @SerializedName("id") val id: Int,
    @SerializedName("pet_id") val petId: Int,
    @SerializedName("pet_name") val petName: String,
    @SerializedName("vaccine_name") val vaccineName: String,
    @SerializedName("due_date_jalali") val dueDateJalali: String,
    @SerializedName("is_overdue") val isOverdue: Boolean,
    @SerializedName("status") val status: String?
)
