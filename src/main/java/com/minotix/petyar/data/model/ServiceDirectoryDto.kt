/*
 * Holds a Gson-parsed listing of services, doctors and time slots, plus today's date and a
 * suggested date as Jalali strings.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class ServiceDirectoryDto(
    @SerializedName("services") val services: List<String>,
    @SerializedName("doctors") val doctors: List<String>,
    @SerializedName("time_slots") val timeSlots: List<String>,
    @SerializedName("today_jalali") val todayJalali: String,
    @SerializedName("suggested_date_jalali") val suggestedDateJalali: String
)
