/*
 * Holds one visit in a pet's timeline, mapped field by field from snake_case JSON keys via Gson's
 * SerializedName; the Jalali dates stay strings and are not parsed here.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only id, visit date, vet and chief complaint are non-null; vitals, diagnosis, treatment,
 * prescription, follow-up and notes may be null, while a Kotlin constructor call that omits them
 * sets totalCost to 0.0 and isPaid to true.
 */
data class VisitTimelineItemDto(
    @SerializedName("id") val id: Int,
    @SerializedName("visit_date_jalali") val visitDateJalali: String,
    @SerializedName("attending_vet") val attendingVet: String,
    @SerializedName("chief_complaint") val chiefComplaint: String,
    @SerializedName("symptoms") val symptoms: String?,
    @SerializedName("weight_kg") val weightKg: Double?,
    @SerializedName("temperature_c") val temperatureC: Double?,
    @SerializedName("heart_rate_bpm") val heartRateBpm: Int?,
    @SerializedName("diagnosis") val diagnosis: String?,
    @SerializedName("treatment_actions") val treatmentActions: String?,
    @SerializedName("prescription") val prescription: String?,
    @SerializedName("follow_up_date_jalali") val followUpDateJalali: String?,
    @SerializedName("total_cost") val totalCost: Double = 0.0,
    @SerializedName("is_paid") val isPaid: Boolean = true,
    @SerializedName("notes") val notes: String?
)
