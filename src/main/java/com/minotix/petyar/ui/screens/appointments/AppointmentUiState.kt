/*
 * Models the three states the appointments screen can show: loading, a loaded snapshot of
 * appointments, the service directory and pets, or an error message.
 */
package com.minotix.petyar.ui.screens.appointments

import com.minotix.petyar.domain.model.Appointment
import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.domain.model.ServiceDirectory

// ─── UI State for Appointments ───────────────────────────────────────────────
sealed class AppointmentUiState {
    object Loading : AppointmentUiState()
    data class Success(val appointments: List<Appointment>, val directory: ServiceDirectory, val pets: List<Pet>) : AppointmentUiState()
    data class Error(val message: String) : AppointmentUiState()
}
