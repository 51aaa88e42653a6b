/*
 * Checks the emergency screen, covering the phone shown for each session clinic, the dial intent
 * from the call button and the guide list; a repository that fails once tests the retry after a
 * failed load.
 */
package com.minotix.petyar.ui.screens.emergency

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.minotix.petyar.AppTest
import com.minotix.petyar.R
import com.minotix.petyar.domain.model.ClinicInfo
import com.minotix.petyar.domain.model.EmergencyGuide
import com.minotix.petyar.domain.model.NetworkResult
import com.minotix.petyar.domain.repository.ClinicRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows

class EmergencyTest : AppTest() {

    @Test
    fun phoneCallAndGuides() {
        loginAsDemo()
        // The same label also appears on a home quick action, and requiring a selectable ancestor
        // picks the bottom bar tab.
        compose.onNode(hasText("اورژانس") and hasAnyAncestor(isSelectable()), useUnmergedTree = true)
            .performClick()
        waitForText("راهنمای تریاژ و کمک‌های اولیه فوری")

        // Seed: clinic 1's emergency line
        text("021-88776699").assertExists()
        text(app.getString(R.string.emergency_call)).performClick()
        // Robolectric records the started intent instead of opening an app, and ACTION_DIAL with a
        // tel: URI opens the dialer without placing a call.
        val dial = Shadows.shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:021-88776699", dial.data.toString())

        // Seed: the four guides, the last ones below the fold
        val list = compose.onNode(hasScrollToNodeAction())
        listOf("مسمومیت", "خونریزی شدید", "گرمازدگی", "اسهال و استفراغ مداوم").forEach { title ->
            list.performScrollToNode(hasText(title))
            text(title).assertExists()
        }
    }

    @Test
    fun showsTheSessionClinicsPhone() {
        loginAsDemo(clinicId = 2)
        compose.onNode(hasText("اورژانس") and hasAnyAncestor(isSelectable()), useUnmergedTree = true)
            .performClick()
        // Seed: clinic 2's emergency line
        waitForText("031-32221199")
    }

    @Test
    fun errorThenRetryLoads() {
        val scenario = loginAsDemo()
        // Fails the first clinic-info call only, then asks the app's repository
        val flaky = object : ClinicRepository {
            var calls = 0
            // calls++ returns the old value, so only the first call sees 0 and fails, and every
            // later call goes to the app's repository.
            override suspend fun getClinicInfo(clinicId: Int?): NetworkResult<ClinicInfo> =
                if (calls++ == 0) NetworkResult.Error("down") else app.clinicRepository.getClinicInfo(clinicId)
            override suspend fun getEmergencyGuide(): NetworkResult<List<EmergencyGuide>> =
                app.clinicRepository.getEmergencyGuide()
        }
        val viewModel = EmergencyViewModel(flaky)
        // Replaces the activity's content with this screen alone, so the screen uses this
        // ViewModel and its repository that fails once.
        scenario.onActivity { it.setContent { EmergencySosScreen(viewModel) } }
        waitForText("خطا در بارگذاری راهنمای اورژانس")
        // Retry loads again, the second clinic-info call succeeds, and the seed's phone number
        // appears.
        text("تلاش مجدد").performClick()
        waitForText("021-88776699")
    }
}
