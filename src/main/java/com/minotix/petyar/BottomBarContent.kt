/*
 * Shows the bottom navigation bar only when showBottomBar is true and turns tab selections into
 * navigation calls. Each tab navigation pops back to Home and sets launchSingleTop, so repeated
 * tab taps don't pile up screens above Home.
 */
package com.minotix.petyar

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.minotix.petyar.ui.components.AppBottomNavBar
import com.minotix.petyar.ui.navigation.Screen

@Composable
internal fun BottomBarContent(
    showBottomBar: Boolean,
    currentRoute: String,
    app: PetyarApplication,
    navController: NavHostController
) {
    if (showBottomBar) {
        AppBottomNavBar(
            currentRoute = currentRoute,
            onNavigate = { targetRoute ->
                if (targetRoute == "health_pass_current") {
                    // The health pass route needs a concrete pet id, so with no pet selected in
                    // the session it falls back to id 1.
                    val currentPetId = app.sessionManager.getSelectedPetId() ?: 1
                    navController.navigate(Screen.HealthPass.createRoute(currentPetId)) {
                        popUpTo(Screen.Home.route)
                        launchSingleTop = true
                    }
                } else {
                    navController.navigate(targetRoute) {
                        popUpTo(Screen.Home.route)
                        launchSingleTop = true
                    }
                }
            }
        )
    }
}
