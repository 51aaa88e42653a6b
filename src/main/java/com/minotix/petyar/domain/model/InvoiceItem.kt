/*
 * One invoice line; totalPrice is stored as given, not derived from quantity and unitPrice.
 */
package com.minotix.petyar.domain.model

data class InvoiceItem(
    val id: Int,
    val itemType: String,
    val description: String,
    val quantity: Double,
    val unit: String,
    val unitPrice: Double,
    val totalPrice: Double
)
