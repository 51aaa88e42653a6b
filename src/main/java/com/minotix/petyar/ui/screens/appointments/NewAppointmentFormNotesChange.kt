/*
 * Notes-change callback that writes each new string into the notes state unchanged.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.compose.runtime.MutableState

internal class NewAppointmentFormNotesChange(
    private val notes: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        notes.value = it
    }
}
