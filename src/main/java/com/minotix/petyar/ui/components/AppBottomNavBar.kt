/*
 * Draws one bar item per entry of bottomNavItems, highlights the item that matches the current
 * route and hands the tapped item's route back to the caller.
 */
package com.minotix.petyar.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.minotix.petyar.ui.navigation.bottomNavItems
import com.minotix.petyar.ui.theme.primaryTeal
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.tealLight
import com.minotix.petyar.ui.theme.textMuted

/**
 * Bottom bar over bottomNavItems. The "health_pass_current" tab counts as selected on any
 * health_pass route.
 */
@Composable
fun AppBottomNavBar(currentRoute: String, onNavigate: (String) -> Unit) {
    NavigationBar(containerColor = surfaceWhite) {
        // Example: with currentRoute "health_pass_other", the equality test fails for every item
        // but the prefix test still selects the "health_pass_current" item; a route that matches
        // nothing leaves every item unselected.
        bottomNavItems.forEach { item ->
            val selected = currentRoute == item.route ||
                (item.route == "health_pass_current" && currentRoute.startsWith("health_pass"))
            // A tap always reports item.route, even for the item already selected, so avoiding a
            // repeat navigation is left to onNavigate.
            NavigationBarItem(
                selected = selected,
                onClick = { onNavigate(item.route) },
                icon = {
                    Icon(
                        imageVector = if (selected) item.selectedIcon else item.unselectedIcon,
                        contentDescription = null
                    )
                },
                label = { Text(item.title) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = primaryTeal,
                    selectedTextColor = primaryTeal,
                    indicatorColor = tealLight,
                    unselectedIconColor = textMuted,
                    unselectedTextColor = textMuted
                )
            )
        }
    }
}
