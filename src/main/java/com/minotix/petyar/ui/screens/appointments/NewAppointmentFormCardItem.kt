/*
 * Wraps the appointment date and time picker in a rounded white card with slight elevation, for
 * use as an item inside a lazy list.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import com.minotix.petyar.domain.model.ServiceDirectory
import com.minotix.petyar.ui.theme.surfaceWhite

internal class NewAppointmentFormCardItem(
    private val selectedDate: MutableState<String>,
    private val directory: ServiceDirectory,
    private val selectedTimeSlot: MutableState<String>,
) {
    /**
     * An extension invoke on LazyItemScope, so an instance can be called like a composable inside
     * a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Card(
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = surfaceWhite),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        ) {
            // The MutableState holders, not their values, are passed down, so writes made inside
            // AppointmentDateTimeContent update the caller's selectedDate and selectedTimeSlot
            // directly.
            AppointmentDateTimeContent(
                selectedDate = selectedDate,
                directory = directory,
                selectedTimeSlot = selectedTimeSlot,
            )
        }
    }
}
