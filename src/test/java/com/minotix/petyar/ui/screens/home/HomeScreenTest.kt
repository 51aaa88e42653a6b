package com.minotix.petyar.ui.screens.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.minotix.petyar.AppTest
import com.minotix.petyar.R
import com.minotix.petyar.domain.model.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config

class HomeScreenTest : AppTest() {

    // The dashboard's vertical list (the pet chips scroll sideways)
    private fun dashboard() =
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    @Test
    fun demoDashboardShowsPetsRemindersAndKeepsChosenPet() {
        val first = loginAsDemo()
        waitForText("پاپی")
        text("ملوس").assertExists()
        // The first pet is the active card, and its reminders are listed
        waitForText("ژرمن شپرد")
        text("مشاهده شناسنامه سلامت").assertExists()
        // Reminder names carry their pet's name in front ("پاپی: واکسن هاری")
        waitForText("واکسن هاری", substring = true)
        dashboard().performScrollToNode(hasText("واکسن چندگانه DHPPi+L", substring = true))
        text("موعد نزدیک").assertExists()

        dashboard().performScrollToIndex(0)
        text("ملوس").performClick()
        waitForText("پرشین")
        text("ژرمن شپرد").assertDoesNotExist()

        // The choice is saved, so a new start opens on the same pet
        first.close()
        launch()
        waitForText("دسترسی سریع")
        waitForText("پرشین")
        text("ژرمن شپرد").assertDoesNotExist()
    }

    // Robolectric loops on a text field inside a dialog window wider than 320dp
    // (robolectric/robolectric#8460), so this test runs on a narrower screen.
    @Test
    @Config(qualifiers = "w320dp-h914dp")
    fun newOwnerAddsFirstPet() {
        val mobile = "09123334455"
        runBlocking {
            val sent = app.authRepository.requestOtp(mobile) as NetworkResult.Success
            val code = Regex("""\d{4,}""").find(sent.data)!!.value
            app.authRepository.verifyOtp(mobile, code)
        }
        launch()
        waitForText("هنوز پتی ثبت نکرده‌اید.")

        text("افزودن پت جدید").performClick()
        waitForText("ثبت")
        compose.onNode(hasSetTextAction() and hasText("نام")).performTextInput("بیسکویت")
        compose.onNode(hasSetTextAction() and hasText("گونه")).performTextInput("سگ")
        compose.onNode(hasSetTextAction() and hasText("نژاد")).performTextInput("گلدن رتریور")
        compose.onNode(hasSetTextAction() and hasText("جنسیت")).performTextInput("نر")
        text("ثبت").performClick()

        // The new pet is the active card: its breed and health-pass button show
        waitForText("گلدن رتریور")
        text("مشاهده شناسنامه سلامت").assertExists()
        text("هنوز پتی ثبت نکرده‌اید.").assertDoesNotExist()
    }

    @Test
    fun logoutReturnsToSignInAndStaysThere() {
        val first = loginAsDemo()
        text("خروج").performClick()
        waitForText(app.getString(R.string.login_title))
        assertFalse(app.authRepository.isLoggedIn())

        first.close()
        launch()
        waitForText(app.getString(R.string.login_title))
        text("دسترسی سریع").assertDoesNotExist()
    }
}
