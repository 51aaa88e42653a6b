/*
 * Declares appointment operations as suspend calls whose outcomes come back wrapped in
 * NetworkResult: listing, booking, cancelling, and looking up available services.
 */
package com.minotix.petyar.domain.repository

import com.minotix.petyar.domain.model.Appointment
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.model.ServiceDirectory

interface AppointmentRepository {
    suspend fun getAppointments(): NetworkResult<List<Appointment>>
    /**
     * Date, time and service type must be given, while petId, doctorName and notes may be null;
     * the booked appointment is returned.
     */
    suspend fun bookAppointment(
        petId: Int?,
        dateJalali: String,
        time: String,
        doctorName: String?,
        serviceType: String,
        notes: String?
    ): NetworkResult<Appointment>
    suspend fun cancelAppointment(appointmentId: Int): NetworkResult<String>
    /**
     * clinicId defaults to null: the session's clinic.
     */
    suspend fun getAvailableServices(clinicId: Int? = null): NetworkResult<ServiceDirectory>
}
