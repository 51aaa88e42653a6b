/*
 * A callable wrapper that pushes the appointments route onto the given controller's back stack.
 */
package com.minotix.petyar

import androidx.navigation.NavHostController
import com.minotix.petyar.ui.navigation.Screen

internal class NavigateToAppointments(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Appointments.route)
    }

}
