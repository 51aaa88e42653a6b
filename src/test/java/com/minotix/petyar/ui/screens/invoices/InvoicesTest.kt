/*
 * Opens the demo owner's invoices tab and checks each invoice's total, balance and status, expands
 * one to see its lines, and confirms that the currency unit follows the stored setting.
 */
package com.minotix.petyar.ui.screens.invoices

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import com.minotix.petyar.AppTest
import com.minotix.petyar.R
import org.junit.Test

class InvoicesTest : AppTest() {

    private fun openTab(title: String) {
        // Requiring a selectable ancestor picks the bottom bar tab, not the home quick action with
        // the same label.
        compose.onNode(hasText(title) and hasAnyAncestor(isSelectable()), useUnmergedTree = true)
            .performClick()
    }

    @Test
    fun listExpandAndCurrencyUnit() {
        loginAsDemo()
        openTab("فاکتورها")
        waitForText("فاکتور INV-10245")
        val toman = app.getString(R.string.toman)

        // Seed: the demo owner's two invoices; total = sum(quantity * unit_price) - discount + tax
        text("فاکتور INV-10231").assertExists()
        text("مبلغ کل: 1,526,000 $toman").assertExists()   // 950,000 + 450,000 + 126,000 tax
        text("مانده: 526,000 $toman").assertExists()       // 1,000,000 paid
        text("پرداخت نشده").assertExists()
        text("مبلغ کل: 1,500,000 $toman").assertExists()   // 450,000 + 2.5 × 120,000 + 850,000 - 100,000
        text("تسویه شده").assertExists()

        // Clicking the header expands that invoice to show its lines and its discount.
        text("فاکتور INV-10245").performClick()
        waitForText("داروی ضد تهوع تزریقی (2.5 میلی‌لیتر)")
        text("ویزیت و معاینه (1 بار)").assertExists()
        // This is the injection line, where 2.5 × 120,000 = 300,000.
        text("300,000 $toman").assertExists()
        text("تخفیف:").assertExists()
        text("100,000 $toman").assertExists()

        // A new visit to the screen reads the stored currency again
        app.invoiceRepository.setCurrency("rial")
        // Leaving for another tab and coming back makes the screen load again, so it picks up the
        // new currency.
        openTab("اورژانس")
        openTab("فاکتورها")
        waitForText("مبلغ کل: 1,526,000 ${app.getString(R.string.rial)}")
    }
}
