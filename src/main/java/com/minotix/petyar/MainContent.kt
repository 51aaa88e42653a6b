/*
 * Sets up the app's navigation graph inside the theme and starts an update check once. The bottom
 * bar and the start route both depend on the current back-stack route, which is read as state, so
 * each navigation recomposes the bar. Each destination builds its screen's view model from the
 * repositories held by app. The update dialog is drawn after the Scaffold and is driven by two
 * state holders that are handed to checkForUpdate.
 */
package com.minotix.petyar

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.minotix.petyar.data.model.VersionConfigDto
import com.minotix.petyar.ui.navigation.Screen
import com.minotix.petyar.ui.screens.appointments.AppointmentBookingScreen
import com.minotix.petyar.ui.screens.appointments.AppointmentViewModel
import com.minotix.petyar.ui.screens.emergency.EmergencySosScreen
import com.minotix.petyar.ui.screens.emergency.EmergencyViewModel
import com.minotix.petyar.ui.screens.healthcard.PetHealthPassScreen
import com.minotix.petyar.ui.screens.healthcard.PetHealthPassViewModel
import com.minotix.petyar.ui.screens.home.HomeScreen
import com.minotix.petyar.ui.screens.home.HomeViewModel
import com.minotix.petyar.ui.screens.invoices.InvoicesScreen
import com.minotix.petyar.ui.screens.invoices.InvoicesViewModel
import com.minotix.petyar.ui.theme.PetyarTheme

/**
 * The app's theme, navigation and bottom bar; checks for an update once on start.
 */
@Composable
internal fun MainContent(app: PetyarApplication, isLoggedIn: Boolean) {
    // A logged-in user starts on Home and anyone else on Auth; the same value stands in for
    // currentRoute before the back stack has an entry.
    val startRoute = if (isLoggedIn) Screen.Home.route else Screen.Auth.route
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // destination.route is the route string the destination was registered with, not one with
    // arguments filled in, so argument values never reach the bottom bar.
    val currentRoute = backStackEntry?.destination?.route ?: startRoute

    // These use plain remember, not rememberSaveable, so if the composition is recreated they
    // reset and LaunchedEffect(Unit) runs the check again.
    val updateInfo = remember { mutableStateOf<VersionConfigDto?>(null) }
    val showUpdateDialog = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { checkForUpdate(updateInfo, showUpdateDialog) }

    PetyarTheme {
        Scaffold(
            bottomBar = {
                BottomBarContent(currentRoute != Screen.Auth.route, currentRoute, app, navController)
            }
        ) { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = startRoute,
                modifier = Modifier.padding(innerPadding)
            ) {
                composable(Screen.Auth.route) { entry -> AuthContent(this, entry, app, navController) }
                composable(Screen.Home.route) {
                    // remember ties the view model to this destination's composition, so leaving
                    // Home and coming back builds a new one; the repositories passed in come from
                    // app and are shared by every screen.
                    val homeVm = remember { HomeViewModel(app.petRepository, app.authRepository) }
                    HomeScreen(
                        viewModel = homeVm,
                        onNavigateToHealthPass = NavigateToHealthPass(navController),
                        onNavigateToAppointments = NavigateToAppointments(navController),
                        onNavigateToInvoices = NavigateToInvoices(navController),
                        onNavigateToEmergency = NavigateToEmergency(navController),
                        onLogout = NavigateToAuth(navController)
                    )
                }
                composable(
                    Screen.HealthPass.route,
                    arguments = listOf(navArgument("petId") { type = NavType.IntType })
                ) { entry ->
                    val healthVm = remember { PetHealthPassViewModel(app.petRepository) }
                    // The ?: 0 applies only when the entry has no arguments bundle; Bundle.getInt
                    // also returns 0 for a missing key, so pet id 0 reaches the screen in both
                    // cases.
                    PetHealthPassScreen(entry.arguments?.getInt("petId") ?: 0, healthVm)
                }
                composable(Screen.Invoices.route) {
                    InvoicesScreen(remember { InvoicesViewModel(app.invoiceRepository) })
                }
                composable(Screen.Appointments.route) {
                    AppointmentBookingScreen(
                        remember { AppointmentViewModel(app.appointmentRepository, app.petRepository) }
                    )
                }
                composable(Screen.Emergency.route) {
                    EmergencySosScreen(remember { EmergencyViewModel(app.clinicRepository) })
                }
            }
        }

        val info = updateInfo.value
        // The dialog shows only when the flag is set and info has arrived; onClose clears only the
        // flag, so info is still held after the dialog closes.
        if (showUpdateDialog.value && info != null) {
            UpdateDialog(info, onClose = { showUpdateDialog.value = false })
        }
    }
}

/**
 * Offers the latest version; "later" is left out when the update is forced.
 */
@Composable
private fun UpdateDialog(info: VersionConfigDto, onClose: () -> Unit) {
    val context = LocalContext.current
    val urls = info.downloadUrls
    // Takes the first link present in a fixed order: cafebazaar, myket, directApk, webPwa. With
    // cafebazaar null and myket set, myket is used; with all four null, the download button does
    // nothing.
    val downloadUrl = listOfNotNull(urls?.cafebazaar, urls?.myket, urls?.directApk, urls?.webPwa).firstOrNull()
    // With forceUpdate set, back presses and outside taps are ignored and no button calls onClose,
    // so the dialog cannot be closed. Release notes become one bullet line each, e.g. ["a", "b"]
    // gives "• a" and "• b"; null notes give empty text.
    AlertDialog(
        onDismissRequest = { if (!info.forceUpdate) onClose() },
        title = { Text("نسخه جدید ${info.latestVersion} در دسترس است") },
        text = { Text(info.releaseNotes.orEmpty().joinToString("\n") { "• $it" }) },
        confirmButton = {
            TextButton(onClick = {
                if (downloadUrl != null) {
                    // Opening the link does not call onClose, so the dialog is still showing
                    // afterwards.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
                }
            }) { Text("دانلود") }
        },
        dismissButton = if (info.forceUpdate) null else {
            { TextButton(onClick = onClose) { Text("بعداً") } }
        }
    )
}
