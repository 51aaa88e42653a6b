package com.minotix.petyar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.performClick
import com.minotix.petyar.data.model.VersionConfigDto
import com.minotix.petyar.stubs.ClinicStubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class MainContentTest : AppTest() {

    @Test
    fun startOpensSignInWithoutSessionAndHomeWithOne() {
        launch().use { waitForText(app.getString(R.string.login_title)) }
        runBlocking { app.authRepository.demoLogin() }
        launch().use { waitForText("خروج") }
    }

    @Test
    fun updateDialogShowsForNewerVersionAndLaterClosesIt() {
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
        runBlocking { checkForUpdate(info, show) }
        assertFalse(show.value)
        assertNull(info.value)
    }

    @Test
    fun bottomBarTabsOpenTheirScreensAndBackReturnsHome() {
        loginAsDemo().use { scenario ->
            val tabs = mapOf(
                "شناسنامه" to "شناسنامه سلامت",
                "نوبت‌ها" to "نوبت‌دهی",
                "فاکتورها" to "فاکتورها و سوابق مالی",
                "اورژانس" to "اورژانس و کمک‌های اولیه"
            )
            for ((tab, title) in tabs) {
                compose.onAllNodes(androidx.compose.ui.test.hasText(tab) and androidx.compose.ui.test.hasClickAction())[0].performClick()
                waitForText(title)
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                waitForText("خروج")
            }
        }
    }
}
