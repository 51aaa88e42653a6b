/*
 * Models the three states the emergency screen can show; Success needs the clinic info and the
 * guides together.
 */
package com.minotix.petyar.ui.screens.emergency

import com.minotix.petyar.domain.model.ClinicInfo
import com.minotix.petyar.domain.model.EmergencyGuide

sealed class EmergencyUiState {
    object Loading : EmergencyUiState()
    data class Success(
        val clinicInfo: ClinicInfo,
        val guides: List<EmergencyGuide>
    ) : EmergencyUiState()
    data class Error(val message: String) : EmergencyUiState()
}
