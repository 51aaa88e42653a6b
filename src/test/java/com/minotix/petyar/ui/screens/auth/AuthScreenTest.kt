/*
 * Drives the sign-in screen through the SMS code flow and the demo login against the stub server,
 * reading the code to type back from the message that shows it; it also checks that OkHttp logging
 * never contains the session token.
 */
package com.minotix.petyar.ui.screens.auth

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.minotix.petyar.AppTest
import com.minotix.petyar.R
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthScreenTest : AppTest() {

    /**
     * Each step of the screen has a single text field, and onNode fails when its matcher finds
     * more than one node.
     */
    private fun field() = compose.onNode(hasSetTextAction())

    private fun click(id: Int) = text(app.getString(id)).performClick()

    // The code the repository appends to the request message: "… (کد تست: 123456)"
    private fun shownCode(): String {
        waitForText("کد تست", substring = true)
        val node = compose.onNode(hasText("کد تست", substring = true), useUnmergedTree = true)
        // The Text property is a list of AnnotatedString pieces, joined so that the regex sees the
        // whole message.
        val shown = node.fetchSemanticsNode().config[SemanticsProperties.Text].joinToString("")
        return Regex("""کد تست: (\d+)""").find(shown)!!.groupValues[1]
    }

    @Test
    fun signInBySmsCode() {
        launch()
        waitForText(app.getString(R.string.login_title))

        // A blank number is refused and the screen stays on the mobile step
        click(R.string.request_otp)
        waitForText("لطفاً شماره موبایل را وارد کنید.")
        text(app.getString(R.string.verify_otp_title)).assertDoesNotExist()

        field().performTextInput("09121112233")
        click(R.string.request_otp)
        val firstCode = shownCode()
        waitForText(app.getString(R.string.verify_otp_title))

        // A wrong code is refused with the repository's message
        val wrong = firstCode.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        field().performTextInput(wrong)
        click(R.string.verify_button)
        waitForText("کد وارد شده صحیح نیست یا منقضی شده است.")
        // A refused code must leave no session stored.
        assertFalse(app.authRepository.isLoggedIn())

        // Resend replaces the message with a new one carrying the latest code
        click(R.string.resend_otp)
        val latestCode = shownCode()
        text("کد وارد شده صحیح نیست یا منقضی شده است.").assertDoesNotExist()

        // The field still holds the wrong code, and performTextInput would append to it, so the
        // text is replaced instead.
        field().performTextReplacement(latestCode)
        click(R.string.verify_button)
        waitForText(app.getString(R.string.nav_home))
        assertTrue(app.authRepository.isLoggedIn())
        text(app.getString(R.string.login_title)).assertDoesNotExist()
    }

    @Test
    fun releaseBuildLogsNoBodies() {
        val logged = mutableListOf<String>()
        // Collects every record sent to the java.util.logging logger named after OkHttpClient.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name).apply { addHandler(handler) }
        try {
            launch()
            click(R.string.demo_login_button)
            waitForText("پاپی")
        } finally {
            // The handler is removed in finally, so it stops collecting after this test even when
            // the test fails.
            okHttpLog.removeHandler(handler)
        }
        val token = app.sessionManager.getAuthToken()!!
        // The token is read after the demo login, and no logged message may contain it.
        assertFalse(logged.any { token in it })
    }

    @Test
    fun demoLoginShowsDemoOwnersPets() {
        launch()
        click(R.string.demo_login_button)
        // The demo owner's pets in stubs/clinic-data.json
        waitForText("پاپی")
        waitForText("ملوس")
        assertTrue(app.authRepository.isLoggedIn())
    }
}
