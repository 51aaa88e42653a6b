package com.minotix.petyar.ui.screens.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.minotix.petyar.domain.model.Pet
import com.minotix.petyar.ui.theme.surfaceWhite

/**
 * Lazy-list item body that shows the active pet's card, or a card for adding a pet when none is
 * active.
 */
internal class ActivePetItem(
    private val state: HomeUiState.Success,
    private val onNavigateToHealthPass: (Int) -> Unit,
    private val onAddPetClick: () -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C:HomeScreen.kt#wrdosi")
        // Skips the body only when the changed flags, masked with 0x51, equal exactly 0x10 and the
        // composer allows skipping. Any other flag mix composes the card again.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1992069227,
                    changed,
                    -1,
                    "com.minotix.petyar.ui.screens.home.HomeScreenContent.<anonymous>.<anonymous> (HomeScreen.kt:121)"
                )
            }
            // Read once into a local so the null check and the card both see the same pet. A null
            // pet shows the add-pet card instead.
            val activePet: Pet? = state.activePet
            if (activePet != null) {
                // Each branch opens its own keyed group so the pet card and the add-pet card never
                // reuse each other's stored state when activePet turns null or back. Every start
                // needs its matching end.
                composer.startReplaceableGroup(-1882678476)
                sourceInformation(composer, "125@4366L40,123@4276L148")
                // Click handler is cached and only rebuilt when the callback or the pet changes.
                composer.startReplaceableGroup(-1882678386)
                sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
                // Uses non-short-circuit `or` so both changed() checks always run. Each check
                // reads its own stored slot, and skipping one would shift the slots that follow.
                val invalid = composer.changed(onNavigateToHealthPass) or composer.changed(activePet)
                val cached = composer.rememberedValue()
                // Composer.Empty means nothing has been stored yet, so the first composition
                // always builds and stores a handler.
                val onScanClick = if (!invalid && cached !== Composer.Empty) {
                    cached
                } else {
                    ActivePetClick(onNavigateToHealthPass, activePet).also { composer.updateRememberedValue(it) }
                } as () -> Unit
                composer.endReplaceableGroup()
                ActivePetCard(
                    pet = activePet,
                    onScanClick = onScanClick,
                    `$composer` = composer,
                    `$changed` = 0
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1882678290)
                sourceInformation(composer, "133@4686L41,128@4462L1522")
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = surfaceWhite),
                    content = composableLambda(
                        composer,
                        1990649023,
                        true,
                        AddPetCardContent(onAddPetClick)
                    ),
                    `$composer` = composer,
                    `$changed` = 0x30006,
                    `$default` = 0x18
                )
                composer.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
