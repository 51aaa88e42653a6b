/*
 * Holds the home screen's state as two StateFlows: the overall dashboard state and the currently
 * chosen pet. Creating the view model starts loadDashboardData. That load fetches the pet list and
 * vaccine reminders, picks the active pet from the stored selection, and publishes Success or
 * Error. addNewPet reruns the same load after a successful add. selectPet keeps the pet flow, the
 * stored id and any Success state in step, while logout only hands off to the auth repository.
 */
package com.minotix.petyar.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.domain.repository.AuthRepository
import com.minotix.petyar.domain.repository.PetRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(
    private val petRepository: PetRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    private val _selectedPet = MutableStateFlow<Pet?>(null)
    val selectedPet: StateFlow<Pet?> = _selectedPet.asStateFlow()

    init {
        loadDashboardData()
    }

    fun loadDashboardData() {
        viewModelScope.launch {
            // Reset to Loading first so every reload, including the one after adding a pet, shows
            // the loading state again.
            _uiState.value = HomeUiState.Loading

            val petsResult = petRepository.getMyPets()
            // Reminders are requested even when the pet fetch fails, but they are used only in the
            // Success branch.
            val vaccineResult = petRepository.getVaccineReminders()

            // A Loading result matches neither branch and leaves the state at Loading.
            when (petsResult) {
                is NetworkResult.Success -> {
                    val pets = petsResult.data
                    val savedPetId = petRepository.getSelectedPetId()
                    // The stored id wins only if a pet with that id is still in the list,
                    // otherwise the first pet is used. So stored id 7 with pets 3 and 5 picks pet
                    // 3, and an empty list gives null.
                    val activePet = pets.find { savedPetId != null && it.id == savedPetId } ?: pets.firstOrNull()
                    _selectedPet.value = activePet

                    // Save the auto-selected pet id if none was saved yet
                    if (savedPetId == null && activePet != null) {
                        // A stored id that no longer matches any pet is not replaced here, even
                        // though the first pet is shown.
                        petRepository.setSelectedPetId(activePet.id)
                    }

                    // A failed reminder fetch becomes an empty list instead of failing the whole
                    // dashboard.
                    val vaccines = (vaccineResult as? NetworkResult.Success)?.data ?: emptyList()

                    _uiState.value = HomeUiState.Success(
                        pets = pets,
                        activePet = activePet,
                        vaccineReminders = vaccines,
                        clinicName = authRepository.getSavedClinicName(),
                        ownerName = authRepository.getSavedOwnerName()
                    )
                }
                is NetworkResult.Error -> {
                    _uiState.value = HomeUiState.Error(petsResult.message)
                }
                else -> {}
            }
        }
    }

    fun selectPet(pet: Pet) {
        _selectedPet.value = pet
        petRepository.setSelectedPetId(pet.id)
        val currentState = _uiState.value
        if (currentState is HomeUiState.Success) {
            // All other fields are copied unchanged. Outside Success, only the selected-pet flow
            // and the stored id change.
            _uiState.value = currentState.copy(activePet = pet)
        }
    }

    fun addNewPet(
        name: String,
        species: String,
        breed: String,
        gender: String
    ) {
        viewModelScope.launch {
            // Only the four user inputs are sent; every other pet field goes as an empty string or
            // null.
            val petResult = petRepository.addPet(
                name = name,
                species = species,
                breed = breed,
                gender = gender,
                birthdateJalali = "",
                weight = null,
                ageApprox = "",
                microchip = "",
                colorMarkings = "",
                avatarUrl = null,
                bloodType = "",
                allergies = ""
            )

            // A failed add leaves the current state untouched.
            if (petResult is NetworkResult.Success) {
                loadDashboardData() // Reload the pets list
            }
        }
    }

    fun logout() {
        authRepository.logout()
    }
}
