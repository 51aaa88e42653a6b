/*
 * Wraps composable content in MaterialTheme with a fixed light color scheme built from Color.kt,
 * so Material components underneath draw with the app's palette.
 */
package com.minotix.petyar.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not named here keep the lightColorScheme defaults.
 */
private val petyarColors = lightColorScheme(
    primary = primaryTeal,
    onPrimary = surfaceWhite,
    primaryContainer = tealLight,
    onPrimaryContainer = primaryTealDark,
    secondary = secondaryTeal,
    onSecondary = surfaceWhite,
    background = backgroundWarmSlate,
    onBackground = textDark,
    surface = surfaceWhite,
    onSurface = textDark,
    surfaceVariant = surfaceVariantSlate,
    onSurfaceVariant = textMuted,
    outline = outlineSlate,
    error = dangerRed,
    errorContainer = dangerRedLight
)

@Composable
fun PetyarTheme(content: @Composable () -> Unit) {
    // Only the color scheme is passed, so typography and shapes stay at Material's defaults.
    MaterialTheme(colorScheme = petyarColors, content = content)
}
