/*
 * Holds the appointments screen state and fills it from two repositories. loadData fetches
 * appointments, the service directory and the user's pets, then publishes a single
 * AppointmentUiState. Booking and cancelling call the appointment repository and rerun loadData on
 * success, so the list picks up the change. Booking also exposes a submitting flag and a
 * one-message notice that the UI dismisses with clearNotice.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.repository.AppointmentRepository
import com.minotix.petyar.domain.repository.PetRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// ─── Appointment ViewModel ──────────────────────────────────────────────────
class AppointmentViewModel(
    private val appointmentRepository: AppointmentRepository,
    private val petRepository: PetRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<AppointmentUiState>(AppointmentUiState.Loading)
    val uiState: StateFlow<AppointmentUiState> = _uiState.asStateFlow()

    // Booking success/notice states
    private val _bookingNotice = MutableStateFlow<String?>(null)
    val bookingNotice: StateFlow<String?> = _bookingNotice.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    /**
     * Loading starts when the ViewModel is created, so the initial Loading value is soon replaced.
     */
    init {
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            _uiState.value = AppointmentUiState.Loading

            // The three requests run one after another in the same coroutine, not in parallel.
            val apptsResult = appointmentRepository.getAppointments()
            val directoryResult = appointmentRepository.getAvailableServices()
            val petsResult = petRepository.getMyPets()

            // Appointments and the directory are required, but a failed pets request alone still
            // gives Success with an empty pet list.
            if (apptsResult is NetworkResult.Success && directoryResult is NetworkResult.Success) {
                val pets = if (petsResult is NetworkResult.Success) petsResult.data else emptyList()
                _uiState.value = AppointmentUiState.Success(
                    appointments = apptsResult.data,
                    directory = directoryResult.data,
                    pets = pets
                )
            } else {
                // The appointments error wins over the directory error, and a fixed fallback
                // message is used when neither result is an Error.
                val errorMsg = (apptsResult as? NetworkResult.Error)?.message 
                    ?: (directoryResult as? NetworkResult.Error)?.message 
                    ?: "خطا در دریافت اطلاعات نوبت‌دهی"
                _uiState.value = AppointmentUiState.Error(errorMsg)
            }
        }
    }

    fun bookAppointment(
        petId: Int?,
        dateJalali: String,
        time: String,
        doctorName: String?,
        serviceType: String,
        notes: String?
    ) {
        viewModelScope.launch {
            _isSubmitting.value = true
            // Resetting to null first means the same message repeated still reaches StateFlow
            // collectors as a new value.
            _bookingNotice.value = null

            val result = appointmentRepository.bookAppointment(
                petId,
                dateJalali,
                time,
                doctorName,
                serviceType,
                notes
            )

            // The flag drops before the outcome is handled, and a result that is neither Success
            // nor Error leaves the notice null.
            _isSubmitting.value = false
            if (result is NetworkResult.Success) {
                _bookingNotice.value = "نوبت شما با موفقیت ثبت شد و در انتظار تأیید کلینیک است."
                // Reload appointments
                loadData()
            } else if (result is NetworkResult.Error) {
                _bookingNotice.value = result.message
            }
        }
    }

    fun cancelAppointment(appointmentId: Int) {
        viewModelScope.launch {
            val result = appointmentRepository.cancelAppointment(appointmentId)
            // A failed cancel is silent, with no notice or error state set.
            if (result is NetworkResult.Success) {
                loadData()
            }
        }
    }

    fun clearNotice() {
        _bookingNotice.value = null
    }
}
