/*
 * Renders the home list entry for the current pet. When the Success state has an active pet, it
 * shows that pet's card with a remembered scan handler. Otherwise it shows a white rounded card
 * holding the add-pet prompt. Which branch runs is decided on every recomposition from
 * state.activePet.
 */
package com.minotix.petyar.ui.screens.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.ui.theme.surfaceWhite

internal class ActivePetItem(
    private val state: HomeUiState.Success,
    private val onNavigateToHealthPass: (Int) -> Unit,
    private val onAddPetClick: () -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Copied into a local so the null check lets the compiler treat it as non-null in the
        // branch below.
        val activePet: Pet? = state.activePet
        if (activePet != null) {
            // Click handler is cached and only rebuilt when the callback or the pet changes.
            val onScanClick = remember(onNavigateToHealthPass, activePet) {
                ActivePetClick(onNavigateToHealthPass, activePet)
            }
            ActivePetCard(
                pet = activePet,
                onScanClick = onScanClick
            )
        } else {
            // With no active pet, a full-width card with 16.dp padding and 16.dp corners hosts the
            // add-pet content, which gets only onAddPetClick.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = surfaceWhite)
            ) {
                AddPetCardContent(onAddPetClick)
            }
        }
    }
}
