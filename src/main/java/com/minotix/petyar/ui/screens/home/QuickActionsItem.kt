package com.minotix.petyar.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

import com.minotix.petyar.ui.theme.dangerRed
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.primaryTealDark
import com.minotix.petyar.ui.theme.secondaryTeal
import com.minotix.petyar.ui.theme.textDark

/**
 * Lazy-list item that draws a title and a row of four quick-action buttons. The row is emitted
 * directly, without calling Row.
 */
internal class QuickActionsItem(
    private val onNavigateToAppointments: () -> Unit,
    private val onNavigateToInvoices: () -> Unit,
    private val onNavigateToEmergency: () -> Unit,
    private val state: HomeUiState.Success,
    private val onNavigateToHealthPass: (Int) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C169@6149L10,167@6067L234,174@6315L1477:HomeScreen.kt#wrdosi")
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2126651916,
                    changed,
                    -1,
                    "com.minotix.petyar.ui.screens.home.HomeScreenContent.<anonymous>.<anonymous> (HomeScreen.kt:167)"
                )
            }
            Text(
                text = "دسترسی سریع",
                style = MaterialTheme.typography.titleMedium,
                color = textDark,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                `$composer` = composer,
                `$changed` = 438,
                `$changed1` = 0,
                `$default` = 65528
            )
            val rowModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp)
            val horizontalArrangement = Arrangement.spacedBy(10.dp)
            val rowChanged = 0x36
            // Row of the four quick action buttons, laid out inline.
            composer.startReplaceableGroup(693286680)
            sourceInformation(composer, "CC(Row)P(2,1,3)90@4553L58,91@4616L130:Row.kt#2w3rfo")
            // Children sit at the top of the row. The row is given no other vertical alignment.
            val verticalAlignment = Alignment.Top
            val measurePolicy: MeasurePolicy = rowMeasurePolicy(
                horizontalArrangement,
                verticalAlignment,
                `$composer` = composer,
                `$changed` = (rowChanged shr 3 and 0xe) or (rowChanged shr 3 and 0x70)
            )
            val layoutChanged = rowChanged shl 3 and 0x70
            composer.startReplaceableGroup(-1323940314)
            sourceInformation(composer, "CC(Layout)P(!1,2)78@3182L23,80@3272L420:Layout.kt#80mrfh")
            val compositeKeyHash = currentCompositeKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableUpdate: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit =
                modifierMaterializerOf(rowModifier)
            val nodeChanged = (layoutChanged shl 9 and 0x1c00) or 6
            // The row node may only be built under an Applier. Any other applier goes to
            // invalidApplier before a node is touched.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting. Otherwise the node already at this
            // position is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            // The measure policy, composition locals and key hash are set on the node before the
            // modifier and children are applied.
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            skippableUpdate(SkippableUpdater(composer), composer, nodeChanged shr 3 and 0x70)
            composer.startReplaceableGroup(2058660585)
            sourceInformationMarkerStart(composer, -326681643, "C92@4661L9:Row.kt#2w3rfo")
            val rowScope: RowScope = RowScopeInstance
            sourceInformationMarkerStart(
                composer,
                -1077680593,
                "C180@6542L281,187@6840L354,196@7211L276,203@7504L274:HomeScreen.kt#wrdosi"
            )
            // All four buttons take weight 1f, so they split what is left after three 10dp gaps
            // (30dp) into equal widths.
            QuickActionButton(
                label = "رزرو نوبت",
                icon = Icons.Default.CalendarMonth,
                iconColor = primaryTeal,
                modifier = with(rowScope) { Modifier.weight(1f) },
                onClick = onNavigateToAppointments,
                `$composer` = composer,
                `$changed` = 0x186,
                `$default` = 0
            )
            QuickActionButton(
                label = "شناسنامه",
                icon = Icons.Default.Badge,
                iconColor = primaryTealDark,
                modifier = with(rowScope) { Modifier.weight(1f) },
                onClick = HealthPassAction(state, onNavigateToHealthPass),
                `$composer` = composer,
                `$changed` = 0x186,
                `$default` = 0
            )
            QuickActionButton(
                label = "فاکتورها",
                icon = Icons.Default.ReceiptLong,
                iconColor = secondaryTeal,
                modifier = with(rowScope) { Modifier.weight(1f) },
                onClick = onNavigateToInvoices,
                `$composer` = composer,
                `$changed` = 0x186,
                `$default` = 0
            )
            QuickActionButton(
                label = "اورژانس",
                icon = Icons.Default.LocalHospital,
                iconColor = dangerRed,
                modifier = with(rowScope) { Modifier.weight(1f) },
                onClick = onNavigateToEmergency,
                `$composer` = composer,
                `$changed` = 0x186,
                `$default` = 0
            )
            // The closing calls unwind in reverse order of opening: two markers, group 2058660585,
            // the node, group -1323940314, then group 693286680. Reordering or dropping one
            // unbalances the composition.
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
