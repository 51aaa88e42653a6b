/*
 * Declares invoice fetching as a suspend call, plus a synchronous getter and setter for the
 * currency setting.
 */
package com.minotix.petyar.domain.repository

import com.minotix.petyar.domain.model.Invoice
import com.minotix.petyar.domain.model.NetworkResult

interface InvoiceRepository {
    suspend fun getInvoices(): NetworkResult<List<Invoice>>
    fun getCurrency(): String
    fun setCurrency(currency: String)
}
