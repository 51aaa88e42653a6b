package com.minotix.petyar.domain.model

/**
 * Dates are kept as Jalali strings; vitals, diagnosis and follow-up are nullable, while totalCost
 * and isPaid are always set.
 */
data class VisitItem(
    val id: Int,
    val visitDateJalali: String,
    val attendingVet: String,
    val chiefComplaint: String,
    val symptoms: String?,
    val weightKg: Double?,        // ← وزن ثبت‌شده در این ویزیت
    val temperatureC: Double?,   // ← دما در این ویزیت
    val heartRateBpm: Int?,      // ← ضربان قلب
    val diagnosis: String?,      // ← تشخیص
    val treatmentActions: String?,
    val prescription: String?,   // ← داروی تجویزی
    val followUpDateJalali: String?,
    val totalCost: Double,
    val isPaid: Boolean,
    val notes: String?
)
