/*
 * Maps a status key to a label and a matching pair of theme colours (light background, stronger
 * text), then draws that label centred in a rounded, padded box. Keys are grouped by colour family
 * (success, danger, warning), and anything unrecognised falls back to a neutral look.
 */
package com.minotix.petyar.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.minotix.petyar.ui.theme.dangerRed
import com.minotix.petyar.ui.theme.dangerRedLight
import com.minotix.petyar.ui.theme.successGreen
import com.minotix.petyar.ui.theme.successGreenLight
import com.minotix.petyar.ui.theme.surfaceVariantSlate
import com.minotix.petyar.ui.theme.textMuted
import com.minotix.petyar.ui.theme.warningAmber
import com.minotix.petyar.ui.theme.warningAmberLight

/**
 * Coloured badge showing a localized label for a status key; unknown keys are shown as is.
 */
@Composable
fun StatusBadge(statusKey: String, modifier: Modifier = Modifier) {
    // The outer when picks the colour family by group and the inner when picks the label within
    // it. For example, "due_soon" gets the amber pair and its own label, while "pending" falls to
    // the inner else. Only the nine listed keys are translated. Matching is exact, so any other
    // key, including one that differs in case or spacing, keeps its raw text on the slate and
    // muted pair.
    val (label, bgColor, textColor) = when (statusKey) {
        "completed", "done", "confirmed", "paid" -> Triple(
            when (statusKey) {
                "completed" -> "انجام شد"
                "done"      -> "انجام شده"
                "paid"      -> "تسویه شده"
                else        -> "تأیید شده"
            },
            successGreenLight,
            successGreen
        )
        "overdue", "unpaid", "cancelled" -> Triple(
            when (statusKey) {
                "overdue"  -> "معوقه"
                "unpaid"   -> "پرداخت نشده"
                else       -> "لغو شده"
            },
            dangerRedLight,
            dangerRed
        )
        "pending", "due_soon" -> Triple(
            when (statusKey) {
                "due_soon" -> "موعد نزدیک"
                else       -> "در انتظار تأیید"
            },
            warningAmberLight,
            warningAmber
        )
        else -> Triple(statusKey, surfaceVariantSlate, textMuted)
    }

    // The background is applied before the padding, so the coloured rounded shape also fills the
    // padded area. Reversing the two modifiers would shrink the fill to the text bounds.
    Box(
        modifier = modifier
            .background(bgColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // Uses the labelSmall style, and the text colour is the darker shade from the same family
        // as the background.
        Text(
            text = label,
            color = textColor,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
