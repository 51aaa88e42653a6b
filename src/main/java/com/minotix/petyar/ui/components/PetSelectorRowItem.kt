/*
 * Draws one selectable pet chip in a lazy list. It takes the pet at index, derives one selected
 * flag from its id, and picks fill, content, border colours and elevation from that flag. Clicks
 * pass the pet's id to onSelectPet.
 */
package com.minotix.petyar.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.ui.theme.outlineSlate
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark

@Composable
fun LazyItemScope.PetSelectorRowItem(
    items: List<Pet>,
    index: Int,
    selectedPetId: Int?,
    onSelectPet: (Int) -> Unit
){
    // index must be within items' bounds, or this lookup throws.
    val pet = items[index]
    // A null selectedPetId leaves every chip unselected.
    val isSelected = selectedPetId != null && pet.id == selectedPetId

    val containerColor = if (isSelected) {
        primaryTeal
    } else {
        surfaceWhite
    }

    val contentColor = if (isSelected) {
        surfaceWhite
    } else {
        textDark
    }

    val borderColor = if (isSelected) {
        primaryTeal
    } else {
        outlineSlate
    }

    // Keyed on onSelectPet and pet, the same lambda is reused across recompositions until either
    // key changes.
    val onClick = remember(onSelectPet, pet) { { onSelectPet(pet.id) } }

    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        color = containerColor,
        shadowElevation = if (isSelected) 3.dp else 1.dp,
        border = BorderStroke(
            width = 1.dp,
            color = borderColor
        )
    ) {
        PetSelectorRowContent(
            isSelected = isSelected,
            pet = pet,
            contentColor = contentColor
        )
    }
}
