/*
 * States of the home screen; Success carries the pets, an optional selected pet, vaccine
 * reminders, and the clinic and owner names shown together.
 */
package com.minotix.petyar.ui.screens.home

import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.domain.model.VaccineItem

sealed class HomeUiState {
    object Loading : HomeUiState()
    data class Success(
        val pets: List<Pet>,
        val activePet: Pet?,
        val vaccineReminders: List<VaccineItem>,
        val clinicName: String,
        val ownerName: String
    ) : HomeUiState()
    data class Error(val message: String) : HomeUiState()
}
