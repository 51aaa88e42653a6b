/*
 * Loads one pet's health card and visit list from the repository and exposes the outcome as one
 * observable state. Each loadHealthPass call launches a coroutine that sets Loading, awaits both
 * requests in turn, then publishes Success or Error.
 */
package com.minotix.petyar.ui.screens.healthcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.repository.PetRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PetHealthPassViewModel(
    private val petRepository: PetRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<HealthPassUiState>(HealthPassUiState.Loading)
    val uiState: StateFlow<HealthPassUiState> = _uiState.asStateFlow()

    fun loadHealthPass(petId: Int) {
        viewModelScope.launch {
            // Reset on every call, so a reload hides a previous Success or Error while it runs.
            _uiState.value = HealthPassUiState.Loading

            val cardResult = petRepository.getHealthCard(petId)
            // Requested after the card and even when the card fails; its result matters only on
            // card success.
            val visitsResult = petRepository.getPetVisits(petId)

            when (cardResult) {
                is NetworkResult.Success -> {
                    // A failed visits request still shows the card, just without visits
                    val visits = when (visitsResult) {
                        is NetworkResult.Success -> visitsResult.data
                        else -> emptyList()
                    }
                    _uiState.value = HealthPassUiState.Success(
                        healthCard = cardResult.data,
                        visits = visits
                    )
                }
                is NetworkResult.Error -> {
                    // Only a card failure becomes an error screen.
                    _uiState.value = HealthPassUiState.Error(cardResult.message)
                }
                is NetworkResult.Loading -> Unit
            }
        }
    }
}
