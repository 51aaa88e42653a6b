/*
 * Fetches invoices from the API and maps each DTO, with its line items, into domain Invoice models
 * wrapped in a NetworkResult. Currency reads and writes bypass the network and go straight to
 * SessionManager.
 */
package com.minotix.petyar.data.repository

import com.minotix.petyar.data.api.PetOwnerApiService
import com.minotix.petyar.data.local.SessionManager
import com.minotix.petyar.domain.model.Invoice
import com.minotix.petyar.domain.model.InvoiceItem
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.repository.InvoiceRepository

class InvoiceRepositoryImpl(
    private val api: PetOwnerApiService,
    private val sessionManager: SessionManager
) : InvoiceRepository {

    /**
     * Any exception from the call or the mapping becomes an Error holding its localized message,
     * or a fixed fallback text when that message is null.
     */
    override suspend fun getInvoices(): NetworkResult<List<Invoice>> = try {
        val response = api.getInvoices()
        // A success status with a null body still counts as failure, which guarantees the non-null
        // assertion below holds.
        if (response.isSuccessful && response.body() != null) {
            NetworkResult.Success(response.body()!!.map { inv ->
                Invoice(inv.id, inv.invoiceNumber, inv.issueDateJalali, inv.petName,
                    inv.subtotal, inv.discount, inv.tax, inv.totalAmount, inv.paidAmount,
                    inv.remainingBalance, inv.status, inv.paymentMethod,
                    inv.items.map { itm -> InvoiceItem(itm.id, itm.itemType, itm.description,
                        itm.quantity, itm.unit, itm.unitPrice, itm.totalPrice) }
                )
            })
        } else NetworkResult.Error("خطا در بارگذاری فاکتورها")
    } catch (e: Exception) { NetworkResult.Error(e.localizedMessage ?: "خطای شبکه") }

    override fun getCurrency(): String = sessionManager.getCurrency()
    override fun setCurrency(currency: String) { sessionManager.setCurrency(currency) }
}
