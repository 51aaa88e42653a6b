/*
 * Holds one vaccination record read by Gson from snake_case JSON keys, with the dates kept as
 * unparsed Jalali strings.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Manufacturer, lot number, administrator and notes are nullable, so callers must handle their
 * absence.
 */
data class VaccinePassItemDto(
    @SerializedName("id") val id: Int,
    @SerializedName("vaccine_name") val vaccineName: String,
    @SerializedName("manufacturer") val manufacturer: String?,
    @SerializedName("lot_number") val lotNumber: String?,
    @SerializedName("injection_date_jalali") val injectionDateJalali: String,
    @SerializedName("due_date_jalali") val dueDateJalali: String,
    @SerializedName("administered_by") val administeredBy: String?,
    @SerializedName("status") val status: String,
    @SerializedName("notes") val notes: String?
)
