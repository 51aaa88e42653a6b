/*
 * Lays out a pet's name above its species in a colour the caller passes in, so the chip's
 * background and its selected colours are decided by the caller.
 */
package com.minotix.petyar.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minotix.petyar.domain.model.Pet

/**
 * Inside of a pet chip: the pet's name, bold when selected, and its species.
 */
@Composable
fun PetSelectorRowContent(isSelected: Boolean, pet: Pet, contentColor: Color) {
    // Fixed padding of 16dp at the sides and 8dp top and bottom sets the chip's inner spacing.
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            text = pet.name,
            color = contentColor,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium
        )
        // The species line uses the same colour at 0.8 alpha, which keeps it a step lighter than
        // the name whatever colour the chip passes in.
        Text(
            text = pet.species,
            color = contentColor.copy(alpha = 0.8f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
