/*
 * Immutable invoice record with amounts as Double, status and payment method as plain strings, and
 * its line items; no relation among the amounts is enforced here.
 */
package com.minotix.petyar.domain.model

data class Invoice(
    val id: Int,
    val invoiceNumber: String,
    val issueDateJalali: String,
    val petName: String?,
    val subtotal: Double,
    val discount: Double,
    val tax: Double,
    val totalAmount: Double,
    val paidAmount: Double,
    val remainingBalance: Double,
    val status: String,
    val paymentMethod: String,
    val items: List<InvoiceItem>
)
