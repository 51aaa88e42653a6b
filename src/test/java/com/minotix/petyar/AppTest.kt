package com.minotix.petyar

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minotix.petyar.data.api.ApiClient
import com.minotix.petyar.data.api.PetOwnerApiService
import com.minotix.petyar.stubs.ClinicStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs the app as its host does: PetyarApplication from the manifest, MainActivity launched,
 * the base URL pointed at the stand-in server (stubs/), which is reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    val app: PetyarApplication get() = ApplicationProvider.getApplicationContext()

    @Before
    fun resetServer() {
        ClinicStubServer.reset()
    }

    /**
     * Robolectric builds a new PetyarApplication (with fresh preferences) for every test in one JVM,
     * while ApiClient keeps its first service, whose AuthInterceptor reads the first test's
     * preferences. On a device each start is a new process: drop the service after each test so
     * that the next application's ApiClient.init builds its own.
     */
    @After
    fun dropApiService() {
        val lazy = ApiClient::class.java.getDeclaredField("service\$delegate").apply { isAccessible = true }.get(null)
        fun set(field: String, value: Any) =
            lazy.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(lazy, value)
        set("initializer", { ApiClient.retrofit!!.create(PetOwnerApiService::class.java) })
        set("_value", Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    fun loginAsDemo(clinicId: Int = 1): ActivityScenario<MainActivity> {
        runBlocking { app.authRepository.demoLogin(clinicId) }
        return launch().also { waitForText("خروج") }
    }

    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 20_000) {
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodesWithText(text, substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    fun text(text: String, substring: Boolean = false): SemanticsNodeInteraction =
        compose.onNodeWithText(text, substring, useUnmergedTree = true)

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty("petyar.api.baseUrl", ClinicStubServer.start())
        }
    }
}
