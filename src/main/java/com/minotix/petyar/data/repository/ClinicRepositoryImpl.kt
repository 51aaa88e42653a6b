/*
 * Fetches clinic details and the emergency guide list from the pet-owner API and maps each DTO
 * field by field into a domain model. The result is wrapped in NetworkResult: Success for a 2xx
 * response with a body, Error for any other response or any thrown exception. The class holds no
 * state besides the API reference, so the two calls are independent and can be made in any order.
 */
package com.minotix.petyar.data.repository

import com.minotix.petyar.data.api.PetOwnerApiService
import com.minotix.petyar.domain.model.ClinicInfo
import com.minotix.petyar.domain.model.EmergencyGuide
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.repository.ClinicRepository

class ClinicRepositoryImpl(
    private val api: PetOwnerApiService
) : ClinicRepository {

    /**
     * A null clinicId is passed straight to the API.
     */
    override suspend fun getClinicInfo(clinicId: Int?): NetworkResult<ClinicInfo> {
        return try {
            val response = api.getClinicInfo(clinicId)
            // The `!!` on the next line depends on this non-null body check.
            if (response.isSuccessful && response.body() != null) {
                val dto = response.body()!!
                NetworkResult.Success(
                    ClinicInfo(
                        id = dto.id,
                        name = dto.name,
                        phone = dto.phone,
                        emergencyPhone = dto.emergencyPhone,
                        address = dto.address,
                        licenseNumber = dto.licenseNumber,
                        workingHours = dto.workingHours,
                        instagram = dto.instagram
                    )
                )
            } else {
                // The HTTP status code is not included in this message.
                NetworkResult.Error("خطا در دریافت اطلاعات کلینیک")
            }
        } catch (e: Exception) {
            // An exception without a localized message falls back to a fixed network-error text.
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    override suspend fun getEmergencyGuide(): NetworkResult<List<EmergencyGuide>> {
        return try {
            val response = api.getEmergencyGuide()
            if (response.isSuccessful && response.body() != null) {
                // The mapping keeps the order and count of the server's list. An empty list gives
                // a Success with no guides, not an Error.
                val list = response.body()!!.map { guide ->
                    EmergencyGuide(
                        id = guide.id,
                        title = guide.title,
                        urgency = guide.urgency,
                        color = guide.color,
                        symptoms = guide.symptoms,
                        actions = guide.actions
                    )
                }
                NetworkResult.Success(list)
            } else {
                NetworkResult.Error("خطا در دریافت راهنمای اورژانس")
            }
        } catch (e: Exception) {
            // Any exception, including one thrown during the mapping above, is reported here.
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }
}
