/*
 * Loads the clinic info and the emergency guides through the repository and publishes the outcome
 * as a state flow that the screen collects. Loading is set at creation and again on each retry.
 * The two fetches run one after the other in the same coroutine. Success is emitted only when both
 * results succeed.
 */
package com.minotix.petyar.ui.screens.emergency

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.repository.ClinicRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EmergencyViewModel(
    private val clinicRepository: ClinicRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<EmergencyUiState>(EmergencyUiState.Loading)
    val uiState: StateFlow<EmergencyUiState> = _uiState.asStateFlow()

    init {
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            _uiState.value = EmergencyUiState.Loading

            // Fetch both info and guide
            val infoResult = clinicRepository.getClinicInfo()
            val guideResult = clinicRepository.getEmergencyGuide()

            // If either result is not a Success, the outcome is the same fixed Error message, and
            // whatever detail that result carried is not passed on.
            if (infoResult is NetworkResult.Success && guideResult is NetworkResult.Success) {
                _uiState.value = EmergencyUiState.Success(
                    clinicInfo = infoResult.data,
                    guides = guideResult.data
                )
            } else {
                _uiState.value = EmergencyUiState.Error("خطا در بارگذاری راهنمای اورژانس")
            }
        }
    }
}
