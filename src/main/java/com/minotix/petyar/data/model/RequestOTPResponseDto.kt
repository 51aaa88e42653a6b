package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

// --- Authentication Models ---

data class RequestOTPResponseDto(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String,
    @SerializedName("simulated_code") val simulatedCode: String?,
    @SerializedName("mobile") val mobile: String
)
