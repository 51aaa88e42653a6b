/*
 * Declares the ordered list of five bottom-bar destinations. Each entry pairs a title and a route
 * with a filled icon for the selected state and an outlined icon for the unselected state.
 */
package com.minotix.petyar.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material.icons.outlined.ReceiptLong

/**
 * Four of the routes are taken from Screen objects. The pass tab instead uses the literal
 * "health_pass_current", which is not the HealthPass pattern "health_pass/{petId}" and is not
 * produced by createRoute, so changing one string does not update the other. Screen.Auth has no
 * tab.
 */
val bottomNavItems = listOf(
    BottomNavItem(
        title = "خانه",
        route = Screen.Home.route,
        selectedIcon = Icons.Filled.Home,
        unselectedIcon = Icons.Outlined.Home
    ),
    BottomNavItem(
        title = "شناسنامه",
        route = "health_pass_current",
        selectedIcon = Icons.Filled.Badge,
        unselectedIcon = Icons.Outlined.Badge
    ),
    BottomNavItem(
        title = "نوبت‌ها",
        route = Screen.Appointments.route,
        selectedIcon = Icons.Filled.CalendarMonth,
        unselectedIcon = Icons.Outlined.CalendarMonth
    ),
    BottomNavItem(
        title = "فاکتورها",
        route = Screen.Invoices.route,
        selectedIcon = Icons.Filled.ReceiptLong,
        unselectedIcon = Icons.Outlined.ReceiptLong
    ),
    BottomNavItem(
        title = "اورژانس",
        route = Screen.Emergency.route,
        selectedIcon = Icons.Filled.LocalHospital,
        unselectedIcon = Icons.Outlined.LocalHospital
    )
)
