/*
 * Turns pet-owner API calls into domain results. Each suspend method calls one endpoint, copies a
 * successful body into domain models and wraps the outcome in NetworkResult.Success or
 * NetworkResult.Error. Exceptions thrown while calling or mapping are caught and returned as Error
 * values, so callers handle failures as values rather than catching them. The methods keep no
 * state beyond the injected api, so no call order is required.
 */
package com.minotix.petyar.data.repository

import com.google.gson.JsonParser
import com.minotix.petyar.data.api.PetOwnerApiService
import com.minotix.petyar.data.model.AppointmentCreateRequestDto
import com.minotix.petyar.domain.model.Appointment
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.model.ServiceDirectory
import com.minotix.petyar.domain.repository.AppointmentRepository

class AppointmentRepositoryImpl(private val api: PetOwnerApiService) : AppointmentRepository {

    override suspend fun getAvailableServices(clinicId: Int?): NetworkResult<ServiceDirectory> {
        return try {
            val response = api.getAvailableServices(clinicId)
            // A 2xx status alone is not enough here. A successful response with a null body also
            // falls through to the Error branch.
            if (response.isSuccessful && response.body() != null) {
                val responseData = response.body()!!
                // All five directory fields are copied as they arrive, with no filtering or
                // defaulting.
                NetworkResult.Success(
                    ServiceDirectory(
                        services = responseData.services,
                        doctors = responseData.doctors,
                        timeSlots = responseData.timeSlots,
                        todayJalali = responseData.todayJalali,
                        suggestedDateJalali = responseData.suggestedDateJalali
                    )
                )
            } else {
                NetworkResult.Error("خطا در دریافت لیست خدمات و پزشکان")
            }
        } catch (e: Exception) {
            // Any Exception raised while calling or mapping becomes an Error. The exception's
            // localized message is used when it is non-null, otherwise a fixed fallback text.
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    override suspend fun getAppointments(): NetworkResult<List<Appointment>> {
        return try {
            val response = api.getAppointments()
            if (response.isSuccessful && response.body() != null) {
                // Each DTO is copied field for field into an Appointment. An empty list from the
                // server yields Success with an empty list, not an Error.
                NetworkResult.Success(response.body()!!.map { dto ->
                    Appointment(
                        id = dto.id,
                        clinicId = dto.clinicId,
                        ownerId = dto.ownerId,
                        petId = dto.petId,
                        petName = dto.petName,
                        appointmentDateJalali = dto.appointmentDateJalali,
                        appointmentTime = dto.appointmentTime,
                        doctorName = dto.doctorName,
                        serviceType = dto.serviceType,
                        status = dto.status,
                        notes = dto.notes,
                        createdAt = dto.createdAt
                    )
                })
            } else {
                NetworkResult.Error("خطا در دریافت نوبت‌ها")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }

    override suspend fun bookAppointment(
        petId: Int?,
        dateJalali: String,
        time: String,
        doctorName: String?,
        serviceType: String,
        notes: String?
    ): NetworkResult<Appointment> {
        return try {
            // The arguments are passed through unchanged. A null petId, doctorName or notes is
            // sent as null rather than replaced.
            val req = AppointmentCreateRequestDto(
                petId = petId,
                appointmentDateJalali = dateJalali,
                appointmentTime = time,
                doctorName = doctorName,
                serviceType = serviceType,
                notes = notes
            )
            val response = api.bookAppointment(req)
            if (response.isSuccessful && response.body() != null) {
                val dto = response.body()!!
                NetworkResult.Success(
                    Appointment(
                        id = dto.id,
                        clinicId = dto.clinicId,
                        ownerId = dto.ownerId,
                        petId = dto.petId,
                        petName = dto.petName,
                        appointmentDateJalali = dto.appointmentDateJalali,
                        appointmentTime = dto.appointmentTime,
                        doctorName = dto.doctorName,
                        serviceType = dto.serviceType,
                        status = dto.status,
                        notes = dto.notes,
                        createdAt = dto.createdAt
                    )
                )
            } else {
                // Show the server's error body only when it carries a "detail" field
                val errBody = response.errorBody()?.string()
                // Only the "detail" text of a JSON error body is shown to the user.
                val detail = runCatching { JsonParser.parseString(errBody).asJsonObject.get("detail").asString }.getOrNull()
                // For example, an error body of {"detail":"slot taken"} shows "slot taken". A
                // missing or non-JSON body, an absent or non-string detail, or a blank detail all
                // fall back to the fixed message, because runCatching yields null or the blank
                // check fails.
                val msg = if (!detail.isNullOrBlank()) {
                    detail
                } else {
                    "خطا در رزرو نوبت. لطفاً زمان دیگری را امتحان کنید."
                }
                NetworkResult.Error(msg)
            }
        } catch (e: Exception) {
            // This fallback text differs from the generic network message used by the other
            // methods.
            NetworkResult.Error(e.localizedMessage ?: "خطای رزرو نوبت")
        }
    }

    override suspend fun cancelAppointment(appointmentId: Int): NetworkResult<String> {
        return try {
            val response = api.cancelAppointment(appointmentId)
            // Only the status code decides the result and the body is never read, so a 2xx with an
            // empty body still counts as a successful cancellation.
            if (response.isSuccessful) {
                NetworkResult.Success("نوبت با موفقیت لغو شد.")
            } else {
                NetworkResult.Error("لغو نوبت انجام نشد.")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.localizedMessage ?: "خطای شبکه")
        }
    }
}
