/*
 * Supplies the home screen's building blocks: the active pet's card with its fact rows and
 * health-pass button, the content shown when there is no pet, and a quick-action tile. It also
 * holds ActivePetClick, a callable object that binds the health-pass navigation callback to one
 * pet, so it can go wherever a plain () -> Unit is expected. The composables only draw and forward
 * clicks to the callbacks they are given; none holds state.
 */
package com.minotix.petyar.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.primaryTealDark
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted

/**
 * Card of the active pet: its main facts and a button to its health pass.
 */
@Composable
internal fun ActivePetCard(pet: Pet, onScanClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = pet.name,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = primaryTealDark
            )
            Spacer(modifier = Modifier.height(8.dp))
            PetFactRow("گونه", pet.species)
            PetFactRow("نژاد", pet.breed)
            // Here the approximate age wins and the Jalali birth date is only a fallback, the
            // reverse of the order on the health pass screen.
            PetFactRow("سن", pet.ageApprox ?: pet.birthdateJalali)
            // Weight uses its plain string form, without the two-decimal formatting that the
            // health pass applies.
            PetFactRow("وزن", pet.weight?.let { "$it کیلوگرم" })
            PetFactRow("واکسن بعدی", pet.nextVaccineDue)
            PetFactRow("تعداد مراجعات", pet.totalVisits.toString())
            Spacer(modifier = Modifier.height(12.dp))
            // The button fills the card width and calls onScanClick directly; the card itself is
            // not clickable.
            Button(
                onClick = onScanClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = primaryTeal)
            ) {
                Text("مشاهده شناسنامه سلامت")
            }
        }
    }
}

// One label/value line of the pet card; a missing value draws no line.
@Composable
private fun PetFactRow(label: String, value: String?) {
    if (value.isNullOrBlank()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = label, style = MaterialTheme.typography.bodyMedium, color = textMuted)
        // After the early return, the compiler treats value as a non-null String, so it can go
        // straight to Text.
        Text(text = value, style = MaterialTheme.typography.bodyMedium, color = textDark)
    }
}

/**
 * Opens the health pass of the pet it was built with.
 */
internal class ActivePetClick(
    private val onNavigateToHealthPass: (Int) -> Unit,
    private val pet: Pet,
) : () -> Unit {
    /**
     * The pet is captured at construction, so every click navigates with that pet's id. A new
     * instance is needed to follow a different active pet.
     */
    override fun invoke() {
        onNavigateToHealthPass(pet.id)
    }
}

/**
 * Inside of the card shown when the owner has no active pet.
 */
@Composable
internal fun AddPetCardContent(onAddPetClick: () -> Unit) {
    // Centers the message and the add button. The button only forwards onAddPetClick, so the
    // caller decides what adding means.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "هنوز پتی ثبت نکرده‌اید.",
            style = MaterialTheme.typography.bodyLarge,
            color = textDark
        )
        Spacer(modifier = Modifier.height(12.dp))
        Button(
            onClick = onAddPetClick,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primaryTeal)
        ) {
            Text("افزودن پت جدید")
        }
    }
}

/**
 * Small clickable card with a tinted icon above its label.
 */
@Composable
internal fun QuickActionButton(
    label: String,
    icon: ImageVector,
    iconColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Uses the clickable Card overload, so the whole tile reacts to taps. The icon has no content
    // description, so the label alone names the action for accessibility, and maxLines = 1 cuts
    // longer labels.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = iconColor,
                modifier = Modifier.size(28.dp)
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = label,
                style = MaterialTheme.typography.labelMedium,
                color = textDark,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
