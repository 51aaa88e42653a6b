/*
 * Turns calls to the pet-owner API into domain models wrapped in NetworkResult. Every suspend
 * method follows one path: call the API, require both an HTTP success status and a non-null body,
 * convert the DTO, and otherwise return a fixed error message. Any thrown Exception is caught and
 * becomes an Error carrying the exception's localized message or a fallback text. The selected pet
 * id is the only state that is read or written, and it lives in SessionManager; the network
 * methods never touch it.
 */
package com.minotix.petyar.data.repository

import com.minotix.petyar.data.api.PetOwnerApiService
import com.minotix.petyar.data.local.SessionManager
import com.minotix.petyar.data.model.PetCreateRequestDto
import com.minotix.petyar.data.model.PetUpdateRequestDto
import com.minotix.petyar.domain.model.ClinicInfo
import com.minotix.petyar.domain.model.HealthCard
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.domain.model.UserProfile
import com.minotix.petyar.domain.model.VaccineItem
import com.minotix.petyar.domain.model.VisitItem
import com.minotix.petyar.domain.repository.PetRepository

/**
 * Keeps no state of its own: api does all network work, and sessionManager only stores the
 * selected pet id.
 */
class PetRepositoryImpl(
    private val api: PetOwnerApiService,
    private val sessionManager: SessionManager
) : PetRepository {

    override suspend fun getMyPets(): NetworkResult<List<Pet>> {
        return try {
            val response = api.getMyPets()
            // Both checks are needed, because a success status with no body must fall into the
            // error branch rather than reach the non-null assertion below.
            if (response.isSuccessful && response.body() != null) {
                NetworkResult.Success(response.body()!!.map { it.toDomain() })
            } else {
                NetworkResult.Error("خطا در دریافت لیست پت‌ها")
            }
        } catch (e: Exception) {
            // localizedMessage can be null, for example for an exception created without a
            // message, so the elvis operator supplies a fallback string.
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    /**
     * Any non-success status, whether 404 or 500, produces the same fixed message, and the status
     * code is not passed to the caller.
     */
    override suspend fun getPetDetails(petId: Int): NetworkResult<Pet> {
        return try {
            val response = api.getPetDetails(petId)
            if (response.isSuccessful && response.body() != null) {
                NetworkResult.Success(response.body()!!.toDomain())
            } else {
                NetworkResult.Error("پت مورد نظر یافت نشد.")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    /**
     * Every argument is copied by name into PetCreateRequestDto, and only weight and avatarUrl may
     * be null. The returned Pet is built from the server's response body, not from these
     * arguments, so any fields the server assigns come back to the caller.
     */
    override suspend fun addPet(
        name: String, species: String, breed: String, gender: String,
        birthdateJalali: String, ageApprox: String, microchip: String,
        colorMarkings: String, bloodType: String, allergies: String,
        weight: Double?, avatarUrl: String?
    ): NetworkResult<Pet> {
        return try {
            val req = PetCreateRequestDto(
                name = name, species = species, breed = breed, gender = gender,
                birthdateJalali = birthdateJalali, ageApprox = ageApprox, microchip = microchip,
                colorMarkings = colorMarkings, bloodType = bloodType, allergies = allergies,
                weight = weight, avatarUrl = avatarUrl
            )
            val response = api.addPet(req)
            if (response.isSuccessful && response.body() != null) {
                NetworkResult.Success(response.body()!!.toDomain())
            } else {
                NetworkResult.Error("خطا در ثبت پت جدید")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    /**
     * Takes the same fields as addPet, but sends them in a PetUpdateRequestDto together with
     * petId. The result reflects the server's copy of the pet after the update.
     */
    override suspend fun updatePet(
        petId: Int, name: String, species: String, breed: String, gender: String,
        birthdateJalali: String, ageApprox: String, microchip: String,
        colorMarkings: String, bloodType: String, allergies: String,
        weight: Double?, avatarUrl: String?
    ): NetworkResult<Pet> {
        return try {
            val req = PetUpdateRequestDto(
                name = name, species = species, breed = breed, gender = gender,
                birthdateJalali = birthdateJalali, ageApprox = ageApprox, microchip = microchip,
                colorMarkings = colorMarkings, bloodType = bloodType, allergies = allergies,
                weight = weight, avatarUrl = avatarUrl
            )
            val response = api.updatePet(petId, req)
            if (response.isSuccessful && response.body() != null) {
                NetworkResult.Success(response.body()!!.toDomain())
            } else {
                NetworkResult.Error("خطا در ویرایش اطلاعات پت")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    override suspend fun getHealthCard(petId: Int): NetworkResult<HealthCard> {
        return try {
            val response = api.getHealthCard(petId)
            if (response.isSuccessful && response.body() != null) {
                val dto = response.body()!!
                NetworkResult.Success(
                    HealthCard(
                        pet = dto.pet.toDomain(),
                        owner = UserProfile(
                            id = dto.owner.id,
                            fullName = dto.owner.fullName,
                            mobile = dto.owner.mobile,
                            ownerCode = dto.owner.ownerCode,
                            nationalId = dto.owner.nationalId,
                            address = dto.owner.address,
                            clinicId = dto.owner.clinicId
                        ),
                        clinic = ClinicInfo(
                            id = dto.clinic.id,
                            name = dto.clinic.name,
                            phone = dto.clinic.phone,
                            emergencyPhone = dto.clinic.emergencyPhone,
                            address = dto.clinic.address,
                            licenseNumber = dto.clinic.licenseNumber,
                            workingHours = dto.clinic.workingHours,
                            instagram = dto.clinic.instagram
                        ),
                        vaccines = dto.vaccines.map {
                            // Health-card vaccines keep their full injection details, unlike the
                            // reminder items built in getVaccineReminders.
                            VaccineItem(
                                id = it.id, vaccineName = it.vaccineName, manufacturer = it.manufacturer,
                                lotNumber = it.lotNumber, injectionDateJalali = it.injectionDateJalali,
                                dueDateJalali = it.dueDateJalali, administeredBy = it.administeredBy,
                                status = it.status, notes = it.notes
                            )
                        },
                        verificationHash = dto.verificationHash,
                        qrData = dto.qrData,
                        issueDateJalali = dto.issueDateJalali
                    )
                )
            } else {
                NetworkResult.Error("خطا در دریافت شناسنامه سلامت")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    /**
     * Produces one VisitItem for each visit DTO, in the same order. Vitals and cost are copied as
     * they arrive, with no unit conversion or rounding.
     */
    override suspend fun getPetVisits(petId: Int): NetworkResult<List<VisitItem>> {
        return try {
            val response = api.getPetVisits(petId)
            if (response.isSuccessful && response.body() != null) {
                NetworkResult.Success(
                    response.body()!!.map {
                        VisitItem(
                            id = it.id, visitDateJalali = it.visitDateJalali, attendingVet = it.attendingVet,
                            chiefComplaint = it.chiefComplaint, symptoms = it.symptoms, weightKg = it.weightKg,
                            temperatureC = it.temperatureC, heartRateBpm = it.heartRateBpm, diagnosis = it.diagnosis,
                            treatmentActions = it.treatmentActions, prescription = it.prescription,
                            followUpDateJalali = it.followUpDateJalali, totalCost = it.totalCost,
                            isPaid = it.isPaid, notes = it.notes
                        )
                    }
                )
            } else {
                NetworkResult.Error("خطا در دریافت سوابق ویزیت")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    /**
     * Takes no petId, so reminders for every pet the API returns come back in one list, each
     * reshaped into a VaccineItem.
     */
    override suspend fun getVaccineReminders(): NetworkResult<List<VaccineItem>> {
        return try {
            val response = api.getVaccineReminders()
            if (response.isSuccessful && response.body() != null) {
                NetworkResult.Success(
                    // Reminders carry no injection details; the pet name is folded into the title
                    response.body()!!.map {
                        VaccineItem(
                            id = it.id,
                            vaccineName = "${it.petName}: ${it.vaccineName}",
                            manufacturer = null, lotNumber = null,
                            injectionDateJalali = "",
                            dueDateJalali = it.dueDateJalali,
                            administeredBy = null,
                            status = if (it.isOverdue) "overdue" else it.status ?: "due_soon",
                            notes = null
                        )
                    }
                )
            } else {
                NetworkResult.Error("خطا در دریافت یادآور واکسن‌ها")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    /**
     * This is a plain, non-suspending read from SessionManager and makes no network call.
     */
    override fun getSelectedPetId(): Int? = sessionManager.getSelectedPetId()

    /**
     * A null petId is accepted and forwarded to SessionManager as it is.
     */
    override fun setSelectedPetId(petId: Int?) {
        sessionManager.setSelectedPetId(petId)
    }
}
