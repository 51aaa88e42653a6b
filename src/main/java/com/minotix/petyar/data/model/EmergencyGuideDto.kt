/*
 * Holds one emergency guide entry decoded from JSON by Gson, with urgency, color, symptoms and
 * actions all received as non-nullable plain strings.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

data class EmergencyGuideDto(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("urgency") val urgency: String,
    @SerializedName("color") val color: String,
    @SerializedName("symptoms") val symptoms: String,
    @SerializedName("actions") val actions: String
)
