/*
 * Summarizes one invoice line decoded from JSON, with quantity and prices as Double so fractional
 * amounts decode intact.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * totalPrice is taken as sent and is not computed here from quantity times unitPrice.
 */
data class InvoiceItemSummaryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("item_type") val itemType: String,
    @SerializedName("description") val description: String,
    @SerializedName("quantity") val quantity: Double,
    @SerializedName("unit") val unit: String,
    @SerializedName("unit_price") val unitPrice: Double,
    @SerializedName("total_price") val totalPrice: Double
)
