/*
 * Supplies the inside of the new-appointment form's button row: a 24dp spinner while a submission
 * is in progress, otherwise the fixed title-styled label, both tinted surfaceWhite.
 */
package com.minotix.petyar.ui.screens.appointments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.minotix.petyar.ui.theme.surfaceWhite

internal class NewAppointmentFormButtonContent(
    private val isSubmitting: Boolean,
) {
    @Composable
    operator fun RowScope.invoke() {
        // isSubmitting is fixed when the instance is built, so switching between spinner and label
        // needs a new instance.
        if (isSubmitting) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = surfaceWhite,
            )
        } else {
            Text(
                text = "ثبت نوبت در سامانه",
                color = surfaceWhite,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
