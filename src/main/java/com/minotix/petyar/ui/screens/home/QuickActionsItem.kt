/*
 * Draws the home screen's quick-access section: a title followed by four equally weighted buttons
 * for appointments, health pass, invoices and emergency. Three buttons hand their navigation
 * callbacks straight to QuickActionButton. The health-pass button gets a HealthPassAction built
 * from the current Success state. That action navigates with the active pet's id, or does nothing
 * if there is none.
 */
package com.minotix.petyar.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.minotix.petyar.ui.theme.dangerRed
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.primaryTealDark
import com.minotix.petyar.ui.theme.secondaryTeal
import com.minotix.petyar.ui.theme.textDark

/**
 * Lazy-list item that draws a title and a row of four quick-action buttons. The row is emitted
 * directly below the title, without a wrapping Column.
 */
internal class QuickActionsItem(
    private val onNavigateToAppointments: () -> Unit,
    private val onNavigateToInvoices: () -> Unit,
    private val onNavigateToEmergency: () -> Unit,
    private val state: HomeUiState.Success,
    private val onNavigateToHealthPass: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Its horizontal 16.dp padding matches the Row below, so the title lines up with the first
        // button.
        Text(
            text = "دسترسی سریع",
            style = MaterialTheme.typography.titleMedium,
            color = textDark,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        // Row of the four quick action buttons, laid out inline.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each button takes weight(1f), so the four split what is left of the row width after
            // padding and the three 10.dp gaps. On a 360.dp row that is 360 − 32 − 30 = 298, about
            // 74.5.dp each.
            QuickActionButton(
                label = "رزرو نوبت",
                icon = Icons.Default.CalendarMonth,
                iconColor = primaryTeal,
                modifier = Modifier.weight(1f),
                onClick = onNavigateToAppointments,
            )
            // A new HealthPassAction is built on each recomposition from the current state. When
            // there is no active pet, the button still shows but a click skips navigation, whereas
            // ActivePetItem swaps in the add-pet card.
            QuickActionButton(
                label = "شناسنامه",
                icon = Icons.Default.Badge,
                iconColor = primaryTealDark,
                modifier = Modifier.weight(1f),
                onClick = HealthPassAction(state, onNavigateToHealthPass),
            )
            // The invoices and emergency callbacks are passed unchanged, so the caller's lambdas
            // run directly on click.
            QuickActionButton(
                label = "فاکتورها",
                icon = Icons.Default.ReceiptLong,
                iconColor = secondaryTeal,
                modifier = Modifier.weight(1f),
                onClick = onNavigateToInvoices,
            )
            // dangerRed sets this icon apart from the teal shades used by the other three buttons.
            QuickActionButton(
                label = "اورژانس",
                icon = Icons.Default.LocalHospital,
                iconColor = dangerRed,
                modifier = Modifier.weight(1f),
                onClick = onNavigateToEmergency,
            )
        }
    }
}
