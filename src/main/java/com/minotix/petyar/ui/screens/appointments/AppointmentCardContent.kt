/*
 * Renders the body of one appointment card from an Appointment and holds no state of its own. The
 * header row shows the service type and a status badge. Below it come the date and time, then pet
 * and doctor lines only when those names are present. Only pending appointments get a cancel
 * button, which hands the appointment id back through onCancel.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minotix.petyar.domain.model.Appointment
import com.minotix.petyar.ui.components.StatusBadge
import com.minotix.petyar.ui.theme.dangerRed
import com.minotix.petyar.ui.theme.primaryTealDark
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted

@Composable
internal fun ColumnScope.AppointmentCardContent(
    appointment: Appointment,
    onCancel: (Int) -> Unit
) {
    Column(modifier = Modifier.padding(16.dp)) {
        // Because the row fills the width, SpaceBetween keeps the service title at the start edge
        // and the badge at the end edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = appointment.serviceType,
                color = primaryTealDark,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            StatusBadge(appointment.status)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The Jalali date and the time are shown as stored, with no formatting here.
        Text(
            text = "تاریخ: ${appointment.appointmentDateJalali} ساعت ${appointment.appointmentTime}",
            color = textDark,
            style = MaterialTheme.typography.bodyMedium
        )
        // isNullOrBlank hides the line for null, empty or whitespace-only names, so a label never
        // appears without a value.
        if (!appointment.petName.isNullOrBlank()) {
            Text("بیمار: ${appointment.petName}", color = textMuted, style = MaterialTheme.typography.bodyMedium)
        }
        if (!appointment.doctorName.isNullOrBlank()) {
            Text("پزشک معالج: ${appointment.doctorName}", color = textMuted, style = MaterialTheme.typography.bodyMedium)
        }
        // The comparison is exact and case-sensitive, so any other status value, including
        // "Pending", shows no button.
        if (appointment.status == "pending") {
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedButton(
                onClick = { onCancel(appointment.id) },
                modifier = Modifier.align(Alignment.End),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = dangerRed),
                border = BorderStroke(1.dp, dangerRed)
            ) { appointmentCancelButtonLabel() }
        }
    }
}
