/*
 * Tests MainActivity's choice of start screen, the update prompt and navigation from home against
 * the stub server; checkForUpdate is also called on its own to check its state changes without any
 * UI.
 */
package com.minotix.petyar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import com.minotix.petyar.data.model.VersionConfigDto
import com.minotix.petyar.stubs.ClinicStubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows

class MainContentTest : AppTest() {

    @Test
    fun startOpensSignInWithoutSessionAndHomeWithOne() {
        // With no session the first screen is sign-in; demoLogin stores a session, so the second
        // launch opens home, which is recognised by its logout label.
        launch().use { waitForText(app.getString(R.string.login_title)) }
        runBlocking { app.authRepository.demoLogin() }
        launch().use { waitForText("خروج") }
    }

    @Test
    fun updateDialogShowsForNewerVersionAndLaterClosesIt() {
        // A server version above the installed one makes the dialog appear, and the dialog's text
        // contains that version number.
        ClinicStubServer.versionConfig.latestVersion = "1.2.0"
        launch().use {
            waitForText("1.2.0", substring = true)
            text("بعداً").performClick()
            compose.waitForIdle()
            text("1.2.0", substring = true).assertDoesNotExist()
        }
    }

    @Test
    fun noUpdateOfferedAtTheCurrentVersion() {
        val info = mutableStateOf<VersionConfigDto?>(null)
        val show = mutableStateOf(false)
        // With the seed's version config the check must leave both states untouched: no dialog and
        // no stored info.
        runBlocking { checkForUpdate(info, show) }
        assertFalse(show.value)
        assertNull(info.value)
    }

    @Test
    fun updateCheckSendsTheInstalledVersion() {
        // Robolectric's package info is edited so that the installed version equals the server's
        // latest, and no dialog may follow.
        Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.2.0"
        ClinicStubServer.versionConfig.latestVersion = "1.2.0"
        val show = mutableStateOf(false)
        runBlocking { checkForUpdate(mutableStateOf(null), show) }
        assertFalse(show.value)
    }

    @Test
    fun bottomBarTabsAndQuickActionsOpenTheirScreensAndBackReturnsHome() {
        loginAsDemo().use { scenario ->
            val titles = mapOf(
                "شناسنامه" to "شناسنامه سلامت",
                "نوبت‌ها" to "نوبت‌دهی",
                "رزرو نوبت" to "نوبت‌دهی",
                "فاکتورها" to "فاکتورها و سوابق مالی",
                "اورژانس" to "اورژانس و کمک‌های اولیه"
            )
            // Bottom bar tabs are selectable and the home quick actions with the same labels are
            // not, so pairing each label with a matcher finds exactly one node.
            val tabs = listOf("شناسنامه", "نوبت‌ها", "فاکتورها", "اورژانس").map { it to isSelectable() }
            val quickActions = listOf("رزرو نوبت", "شناسنامه", "فاکتورها", "اورژانس").map { it to !isSelectable() }
            for ((label, kind) in tabs + quickActions) {
                val button = hasText(label) and hasClickAction() and kind
                val title = titles.getValue(label)
                compose.onNode(button).performClick()
                waitForText(title)
                // Back must reach home again before the next button is looked up.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                waitForText("خروج")
            }
        }
    }
}
