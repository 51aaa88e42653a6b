package com.minotix.petyar

import androidx.navigation.NavHostController
import com.minotix.petyar.ui.navigation.Screen

/**
 * Navigates to the auth screen and removes Home (inclusive) from the back stack.
 */
internal class NavigateToAuth(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Auth.route) {
            // Every screen above Home goes too, so back cannot return to any of them.
            popUpTo(Screen.Home.route) { inclusive = true }
        }
    }

}
