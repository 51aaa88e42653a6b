/*
 * Renders the last card of a lazy booking list: a notes field and a confirm button that gathers
 * the selection states and hands them to onSubmit. The MutableState fields belong to the caller.
 * The notes field writes straight into caller state, and other parts of the screen fill in the
 * pet, date, time, doctor and service before the button is pressed. isSubmitting is a plain
 * Boolean, so the caller must build a new instance to switch the button between its idle and busy
 * looks.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.surfaceWhite

internal class NewAppointmentCardItem(
  private val isSubmitting: Boolean,
  private val onSubmit: (
    petId: Int,
    appointmentDate: String,
    startTime: String,
    doctorName: String?,
    serviceType: String?,
    notes: String?,
  ) -> Unit,
  private val notes: MutableState<String>,
  private val selectedPetId: MutableState<Int>,
  private val selectedDate: MutableState<String>,
  private val selectedTimeSlot: MutableState<String>,
  private val selectedDoctor: MutableState<String>,
  private val selectedService: MutableState<String>,
) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
    Card(
      shape = RoundedCornerShape(14.dp),
      colors = CardDefaults.cardColors(containerColor = surfaceWhite),
      elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
      Column(modifier = Modifier.padding(16.dp)) {
        OutlinedTextField(
          value = notes.value,
          onValueChange = remember { { value: String -> notes.value = value } },
          modifier = Modifier.fillMaxWidth().height(90.dp),
          label = { Text("Notes") },
        )
        Spacer(Modifier.height(16.dp))
        // The button is disabled while isSubmitting is true, so repeated taps during a booking do
        // not call onSubmit again.
        Button(
          onClick =
            remember(onSubmit) {
              {
                // Pet, date and time are passed even when empty. Blank optional fields become
                // null, so a doctor of "  " is sent as null.
                onSubmit(
                  selectedPetId.value,
                  selectedDate.value,
                  selectedTimeSlot.value,
                  selectedDoctor.value.takeIf { it.isNotBlank() },
                  selectedService.value.takeIf { it.isNotBlank() },
                  notes.value.takeIf { it.isNotBlank() },
                )
              }
            },
          modifier = Modifier.fillMaxWidth().height(50.dp),
          enabled = !isSubmitting,
          shape = RoundedCornerShape(12.dp),
          colors = ButtonDefaults.buttonColors(containerColor = primaryTeal),
        ) {
          Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
          ) {
            // The spinner sits left of the label, spaced 8 dp apart by the Row.
            if (isSubmitting) {
              CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp,
              )
            }
            Text(
              text = if (isSubmitting) "Booking…" else "Confirm Booking",
              fontWeight = FontWeight.Bold,
            )
          }
        }
      }
    }
  }
}
