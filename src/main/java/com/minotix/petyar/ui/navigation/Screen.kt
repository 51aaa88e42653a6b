/*
 * A closed set of navigation route strings, where HealthPass carries a petId placeholder.
 */
package com.minotix.petyar.ui.navigation

sealed class Screen(val route: String) {
    object Auth : Screen("auth")
    object Home : Screen("home")
    object HealthPass : Screen("health_pass/{petId}") {
        /**
         * Fills in the placeholder; for example, 7 gives "health_pass/7".
         */
        fun createRoute(petId: Int) = "health_pass/$petId"
    }
    object Invoices : Screen("invoices")
    object Appointments : Screen("appointments")
    object Emergency : Screen("emergency")
}
