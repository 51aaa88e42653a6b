package com.minotix.petyar.ui.screens.healthcard

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.minotix.petyar.AppTest
import org.junit.Test

class HealthPassTest : AppTest() {

    @Test
    fun quickActionShowsActivePetsHealthPass() {
        loginAsDemo()
        // The Home quick action, not the bottom bar's tab of the same name
        compose.onNode(hasText("شناسنامه") and !hasAnyAncestor(isSelectable()), useUnmergedTree = true)
            .performClick()
        waitForText("شناسنامه سلامت")

        // Seed: the demo owner's first pet پاپی, its three vaccines and two visits
        // In the top bar's subtitle and on the pet card
        compose.onAllNodesWithText("پاپی", useUnmergedTree = true).assertCountEquals(2)
        text("شماره پرونده: P-1403-0001").assertExists()
        text("واکسن هاری").assertExists()
        text("واکسن چندگانه DHPPi+L").assertExists()
        text("واکسن سرفه کنل").assertExists()
        text("علت مراجعه: چکاپ سالانه").assertExists()
        text("هزینه: 1,500,000 تومان").assertExists()
        compose.onNodeWithContentDescription("کد QR شناسنامه").assertExists()
    }

    @Test
    fun anotherOwnersPetShowsError() {
        val scenario = loginAsDemo()
        // Seed: pet 3 belongs to owner 2, not the demo owner
        val viewModel = PetHealthPassViewModel(app.petRepository)
        scenario.onActivity { it.setContent { PetHealthPassScreen(3, viewModel) } }
        waitForText("خطا در دریافت شناسنامه سلامت")
        text("پاپی").assertDoesNotExist()
    }
}
