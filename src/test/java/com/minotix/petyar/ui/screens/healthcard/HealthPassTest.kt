package com.minotix.petyar.ui.screens.healthcard

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.minotix.petyar.AppTest
import kotlinx.coroutines.runBlocking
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
        runBlocking { app.authRepository.demoLogin() }
        // Seed: pet 3 belongs to owner 2; the bottom bar's tab opens the selected pet's pass
        app.sessionManager.setSelectedPetId(3)
        launch()
        waitForText("خروج")
        compose.onNode(hasText("شناسنامه") and isSelectable()).performClick()
        waitForText("خطا در دریافت شناسنامه سلامت")
        text("شماره پرونده", substring = true).assertDoesNotExist()
    }
}
