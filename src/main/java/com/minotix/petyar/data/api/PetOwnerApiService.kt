/*
 * Declares the Retrofit interface that ApiClient turns into the one service every repository uses.
 * Each suspend method maps to a single HTTP call under api/app/, resolved against the configured
 * base URL, and returns Retrofit's Response wrapper. HTTP error statuses therefore arrive as
 * unsuccessful responses rather than exceptions, while network failures still throw. Gson converts
 * the DTO bodies. AuthInterceptor runs on every call: it adds the bearer token and JSON headers,
 * and it adds x-clinic-id only when a method here has not set that header itself.
 */
package com.minotix.petyar.data.api

import com.minotix.petyar.data.model.AppointmentCreateRequestDto
import com.minotix.petyar.data.model.AppointmentResponseDto
import com.minotix.petyar.data.model.AuthResponseDto
import com.minotix.petyar.data.model.CancelAppointmentResponseDto
import com.minotix.petyar.data.model.ClinicMetaDto
import com.minotix.petyar.data.model.EmergencyGuideDto
import com.minotix.petyar.data.model.HealthCardResponseDto
import com.minotix.petyar.data.model.InvoiceSummaryDto
import com.minotix.petyar.data.model.PetCreateRequestDto
import com.minotix.petyar.data.model.PetOwnerProfileDto
import com.minotix.petyar.data.model.PetSummaryDto
import com.minotix.petyar.data.model.PetUpdateRequestDto
import com.minotix.petyar.data.model.RequestOTPRequestDto
import com.minotix.petyar.data.model.RequestOTPResponseDto
import com.minotix.petyar.data.model.ServiceDirectoryDto
import com.minotix.petyar.data.model.VaccineReminderDto
import com.minotix.petyar.data.model.VerifyOTPRequestDto
import com.minotix.petyar.data.model.VersionConfigDto
import com.minotix.petyar.data.model.VisitTimelineItemDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API interface for all /api/app/ endpoints.
 * Each function corresponds to a server-side Pet Owner API endpoint.
 */
interface PetOwnerApiService {

    // ── Authentication ───────────────────────────────────────────────────────

    @POST("api/app/auth/request-otp")
    suspend fun requestOtp(
        @Body body: RequestOTPRequestDto
    ): Response<RequestOTPResponseDto>

    /**
     * Returns the same AuthResponseDto as demoLogin, so both login paths hand callers one response
     * shape.
     */
    @POST("api/app/auth/verify-otp")
    suspend fun verifyOtp(
        @Body body: VerifyOTPRequestDto
    ): Response<AuthResponseDto>

    /**
     * Called with no argument, this sends clinic_id=1; passing null explicitly drops the
     * parameter, because Retrofit skips null query values.
     */
    @POST("api/app/auth/demo-login")
    suspend fun demoLogin(
        @Query("clinic_id") clinicId: Int? = 1
    ): Response<AuthResponseDto>

    /**
     * Takes no parameters, so the owner is identified only by the bearer token AuthInterceptor
     * adds; with no stored token the request goes out without an Authorization header.
     */
    @GET("api/app/auth/me")
    suspend fun getProfile(): Response<PetOwnerProfileDto>

    // ── Pet Management ───────────────────────────────────────────────────────

    @GET("api/app/pets")
    suspend fun getMyPets(): Response<List<PetSummaryDto>>

    /**
     * Retrofit fills {pet_id} from petId, so a petId of 7 requests api/app/pets/7.
     */
    @GET("api/app/pets/{pet_id}")
    suspend fun getPetDetails(
        @Path("pet_id") petId: Int
    ): Response<PetSummaryDto>

    /**
     * Posts to the same path getMyPets reads, and the reply is a single PetSummaryDto, the same
     * shape as each item in that list.
     */
    @POST("api/app/pets")
    suspend fun addPet(
        @Body body: PetCreateRequestDto
    ): Response<PetSummaryDto>

    /**
     * Needs both the path id and a body; the id picks the pet, and the body holds the changes.
     */
    @PUT("api/app/pets/{pet_id}")
    suspend fun updatePet(
        @Path("pet_id") petId: Int,
        @Body body: PetUpdateRequestDto
    ): Response<PetSummaryDto>

    /**
     * Like getPetDetails, this is keyed only by the path id, so a petId of 3 requests
     * api/app/pets/3/health-card.
     */
    @GET("api/app/pets/{pet_id}/health-card")
    suspend fun getHealthCard(
        @Path("pet_id") petId: Int
    ): Response<HealthCardResponseDto>

    // ── Appointments ─────────────────────────────────────────────────────────

    @POST("api/app/appointments")
    suspend fun bookAppointment(
        @Body body: AppointmentCreateRequestDto
    ): Response<AppointmentResponseDto>

    /**
     * Shares its path with bookAppointment, and only the HTTP method tells the two apart.
     */
    @GET("api/app/appointments")
    suspend fun getAppointments(): Response<List<AppointmentResponseDto>>

    /**
     * Cancels by sending DELETE to the appointment's path with no body; the reply is parsed into a
     * CancelAppointmentResponseDto rather than left empty.
     */
    @DELETE("api/app/appointments/{appointment_id}")
    suspend fun cancelAppointment(
        @Path("appointment_id") appointmentId: Int
    ): Response<CancelAppointmentResponseDto>

    // ── Invoices & Payments ──────────────────────────────────────────────────

    @GET("api/app/invoices")
    suspend fun getInvoices(): Response<List<InvoiceSummaryDto>>

    /**
     * Visits are fetched per pet, so a petId of 3 requests api/app/pets/3/visits.
     */
    @GET("api/app/pets/{pet_id}/visits")
    suspend fun getPetVisits(
        @Path("pet_id") petId: Int
    ): Response<List<VisitTimelineItemDto>>

    // ── Services & Info ──────────────────────────────────────────────────────

    @GET("api/app/clinic-info")
    suspend fun getClinicInfo(
        @Header("x-clinic-id") clinicId: Int? = null
    ): Response<ClinicMetaDto>

    /**
     * Passing null, the default, omits this header, so AuthInterceptor fills it from the session.
     */
    @GET("api/app/services")
    suspend fun getAvailableServices(
        @Header("x-clinic-id") clinicId: Int? = null
    ): Response<ServiceDirectoryDto>

    /**
     * Has no clinic id parameter, so the clinic is chosen only by the x-clinic-id header that
     * AuthInterceptor fills from the session.
     */
    @GET("api/app/emergency-guide")
    suspend fun getEmergencyGuide(): Response<List<EmergencyGuideDto>>

    /**
     * Has no parameters, so which reminders come back depends only on the token and the clinic
     * header the interceptor attaches.
     */
    @GET("api/app/vaccine-reminders")
    suspend fun getVaccineReminders(): Response<List<VaccineReminderDto>>

    // ── System Integration ───────────────────────────────────────────────────

    @GET("api/app/config/version")
    suspend fun getVersionConfig(
        @Query("client_type") clientType: String = "android",
        @Query("client_version") clientVersion: String = "1.0.0"
    ): Response<VersionConfigDto>
}
