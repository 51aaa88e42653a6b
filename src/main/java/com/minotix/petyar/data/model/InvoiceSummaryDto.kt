/*
 * Holds one invoice as the server sends it, with Gson matching each field to its snake_case key;
 * only petName is declared nullable.
 */
package com.minotix.petyar.data.model

import com.google.gson.annotations.SerializedName

/**
 * Amounts are taken as sent: nothing here derives totalAmount or remainingBalance from the other
 * figures, and status and paymentMethod stay raw strings.
 */
data class InvoiceSummaryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("invoice_number") val invoiceNumber: String,
    @SerializedName("issue_date_jalali") val issueDateJalali: String,
    @SerializedName("pet_name") val petName: String?,
    @SerializedName("subtotal") val subtotal: Double,
    @SerializedName("discount") val discount: Double,
    @SerializedName("tax") val tax: Double,
    @SerializedName("total_amount") val totalAmount: Double,
    @SerializedName("paid_amount") val paidAmount: Double,
    @SerializedName("remaining_balance") val remainingBalance: Double,
    @SerializedName("status") val status: String,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("items") val items: List<InvoiceItemSummaryDto>
)
