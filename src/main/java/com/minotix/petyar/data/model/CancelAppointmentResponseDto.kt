/*
 * Server reply to cancelling an appointment: a status string and message.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class CancelAppointmentResponseDto(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String
)
