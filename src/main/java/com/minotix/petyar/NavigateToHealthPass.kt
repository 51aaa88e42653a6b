/*
 * A callable wrapper that takes a pet id and navigates to the health pass route built from it.
 */
package com.minotix.petyar

import androidx.navigation.NavHostController
import com.minotix.petyar.ui.navigation.Screen

internal class NavigateToHealthPass(private val navController: NavHostController) : (Int) -> Unit {
    override fun invoke(petId: Int) {
        navController.navigate(Screen.HealthPass.createRoute(petId))
    }

}
