/*
 * Declares pet operations. Suspend calls fetch pets, health cards, vaccine reminders and visit
 * history, or add and update a pet, and each returns NetworkResult. A synchronous pair stores and
 * reads the selected pet id.
 */
package com.minotix.petyar.domain.repository

import com.minotix.petyar.domain.model.HealthCard
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.domain.model.VaccineItem
import com.minotix.petyar.domain.model.VisitItem

interface PetRepository {
    suspend fun getMyPets(): NetworkResult<List<Pet>>

    suspend fun getHealthCard(petId: Int): NetworkResult<HealthCard>

    suspend fun getVaccineReminders(): NetworkResult<List<VaccineItem>>

    /**
     * Only weight and avatarUrl may be null; every other field must be given as a non-null String.
     */
    suspend fun addPet(
        name: String,
        species: String,
        breed: String,
        gender: String,
        birthdateJalali: String,
        ageApprox: String,
        microchip: String,
        colorMarkings: String,
        bloodType: String,
        allergies: String,
        weight: Double?,
        avatarUrl: String?
    ): NetworkResult<Pet>

    /**
     * Takes the same fields as addPet plus petId, with the same nullability rule, and the updated
     * pet comes back in the result.
     */
    suspend fun updatePet(
        petId: Int,
        name: String,
        species: String,
        breed: String,
        gender: String,
        birthdateJalali: String,
        ageApprox: String,
        microchip: String,
        colorMarkings: String,
        bloodType: String,
        allergies: String,
        weight: Double?,
        avatarUrl: String?
    ): NetworkResult<Pet>

    suspend fun getPetDetails(petId: Int): NetworkResult<Pet>

    suspend fun getPetVisits(petId: Int): NetworkResult<List<VisitItem>>

    /**
     * Accepts null, and getSelectedPetId may return null, so callers must handle the case where no
     * pet is selected.
     */
    fun setSelectedPetId(petId: Int?)

    fun getSelectedPetId(): Int?
}
