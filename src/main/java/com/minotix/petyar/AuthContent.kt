/*
 * Hosts the login screen inside a navigation destination. It builds an AuthViewModel from the
 * application's auth repository, hands it to AuthScreen, and navigates to Home once login
 * succeeds.
 */
package com.minotix.petyar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.minotix.petyar.ui.navigation.Screen
import com.minotix.petyar.ui.screens.auth.AuthScreen
import com.minotix.petyar.ui.screens.auth.AuthViewModel

@Composable
internal fun AuthContent(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    app: PetyarApplication,
    navController: NavHostController
) {
    val authVm = remember {
        AuthViewModel(
            app.authRepository
        )
    }
    AuthScreen(
        viewModel = authVm,
        onLoginSuccess = {
            navController.navigate(Screen.Home.route) {
                // Popping Auth inclusively means pressing back from Home leaves the app instead of
                // reopening login.
                popUpTo(Screen.Auth.route) { inclusive = true }
            }
        }
    )
}
