/*
 * A no-argument click handler that reads the active pet when clicked and passes its id to
 * health-pass navigation; with no pet, it does nothing.
 */
package com.minotix.petyar.ui.screens.home

import com.minotix.petyar.domain.model.Pet

internal class HealthPassAction(
    private val state: HomeUiState.Success,
    private val onNavigateToHealthPass: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val pet: Pet? = state.activePet
        if (pet != null) {
            onNavigateToHealthPass(pet.id)
        }
    }
}
