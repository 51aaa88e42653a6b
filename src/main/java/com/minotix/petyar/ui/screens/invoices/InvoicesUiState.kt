/*
 * Invoice screen states: loading, loaded invoices with their display currency, or an error
 * message.
 */
package com.minotix.petyar.ui.screens.invoices

import com.minotix.petyar.domain.model.Invoice

sealed class InvoicesUiState {
    object Loading : InvoicesUiState()
    data class Success(
        val invoices: List<Invoice>,
        val currency: String
    ) : InvoicesUiState()
    data class Error(val message: String) : InvoicesUiState()
}
