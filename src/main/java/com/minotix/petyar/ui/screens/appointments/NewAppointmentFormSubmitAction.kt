/*
 * Submit callback that reads the form's pet, date, time slot, doctor, service and notes states
 * only when invoked. It passes them to onSubmit in that order, so edits made after construction
 * are included.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.compose.runtime.MutableState

internal class NewAppointmentFormSubmitAction(
    private val onSubmit: (Int?, String, String, String, String, String?) -> Unit,
    private val selectedPetId: MutableState<Int?>,
    private val selectedDate: MutableState<String>,
    private val selectedTimeSlot: MutableState<String>,
    private val selectedDoctor: MutableState<String>,
    private val selectedService: MutableState<String>,
    private val notes: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val petId = selectedPetId.value
        val date = selectedDate.value
        val timeSlot = selectedTimeSlot.value
        val doctor = selectedDoctor.value
        val service = selectedService.value
        val notesText = notes.value
        onSubmit(
            petId,
            date,
            timeSlot,
            doctor,
            service,
            notesText.ifBlank { null },
        )
    }
}
