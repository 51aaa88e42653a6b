/*
 * A plain value holder for one bottom-bar tab: its label, route, and two state icons.
 */
package com.minotix.petyar.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val title: String,
    val route: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
)
