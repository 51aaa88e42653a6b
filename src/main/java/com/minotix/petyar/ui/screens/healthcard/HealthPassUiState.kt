/*
 * Three states a health-pass screen moves through: waiting, a loaded card with its visits, or an
 * error message.
 */
package com.minotix.petyar.ui.screens.healthcard

import com.minotix.petyar.domain.model.HealthCard
import com.minotix.petyar.domain.model.VisitItem

sealed class HealthPassUiState {
    object Loading : HealthPassUiState()
    data class Success(
        val healthCard: HealthCard,
        val visits: List<VisitItem>
    ) : HealthPassUiState()
    data class Error(val message: String) : HealthPassUiState()
}
