/*
 * Exposes the invoice screen state as a StateFlow, loading invoices on creation and again on each
 * loadInvoices call. Each load moves from Loading to Success or Error depending on the repository
 * result.
 */
package com.minotix.petyar.ui.screens.invoices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.repository.InvoiceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InvoicesViewModel(
    private val invoiceRepository: InvoiceRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<InvoicesUiState>(InvoicesUiState.Loading)
    val uiState: StateFlow<InvoicesUiState> = _uiState.asStateFlow()

    init {
        loadInvoices()
    }

    fun loadInvoices() {
        viewModelScope.launch {
            // Set before the fetch so a repeated call shows loading again.
            _uiState.value = InvoicesUiState.Loading
            val result = invoiceRepository.getInvoices()
            when (result) {
                is NetworkResult.Success -> {
                    // The currency is read only after invoices arrive, so an error result never
                    // fetches it.
                    val currency = invoiceRepository.getCurrency()
                    _uiState.value = InvoicesUiState.Success(
                        invoices = result.data,
                        currency = currency
                    )
                }
                is NetworkResult.Error -> {
                    _uiState.value = InvoicesUiState.Error(result.message)
                }
                is NetworkResult.Loading -> {
                    // A Loading result from the repository keeps the screen in its loading state.
                    _uiState.value = InvoicesUiState.Loading
                }
            }
        }
    }
}
