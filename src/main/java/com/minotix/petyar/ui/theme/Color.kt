/*
 * Declares the app's colors as opaque ARGB constants (alpha FF), which Theme.kt maps onto Material
 * color roles and which other code can also import directly.
 */
package com.minotix.petyar.ui.theme

import androidx.compose.ui.graphics.Color

// The app's palette; the values agree with res/values/colors.xml.
val primaryTeal = Color(0xFF0D9488)          // teal_primary
val primaryTealDark = Color(0xFF0F766E)      // teal_primary_variant
val secondaryTeal = Color(0xFF14B8A6)        // teal_secondary
val tealLight = Color(0xFFCCFBF1)            // teal_light
val backgroundWarmSlate = Color(0xFFF8FAFC)  // slate_background
val textDark = Color(0xFF1E293B)             // slate_dark
val textMuted = Color(0xFF64748B)            // slate_text
val successGreen = Color(0xFF16A34A)         // success_green
val warningAmber = Color(0xFFD97706)         // warning_yellow
val dangerRed = Color(0xFFDC2626)            // danger_red
/**
 * The colors from here on have no colors.xml name beside them, and Theme.kt uses dangerRedLight as
 * the error container.
 */
val surfaceWhite = Color(0xFFFFFFFF)
val outlineSlate = Color(0xFFCBD5E1)
val surfaceVariantSlate = Color(0xFFF1F5F9)
val successGreenLight = Color(0xFFDCFCE7)
val warningAmberLight = Color(0xFFFEF3C7)
val dangerRedLight = Color(0xFFFEE2E2)
