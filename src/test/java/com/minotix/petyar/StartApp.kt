package com.minotix.petyar

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.Test

/**
 * The start command (README): not part of the default test run, asserts nothing. AppTest starts
 * the stand-in server and points petyar.api.baseUrl at it; MainActivity is launched as the host
 * runs it, and the texts of the first screen are printed.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        launch().use {
            val title = ApplicationProvider.getApplicationContext<PetyarApplication>().getString(R.string.login_title)
            runCatching { waitForText(title) }
            compose.waitForIdle()
            compose.onAllNodesWithText("", substring = true, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                .forEach { println(it.text) }
        }
    }
}
