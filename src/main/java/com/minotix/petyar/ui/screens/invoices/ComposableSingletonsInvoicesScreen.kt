package com.minotix.petyar.ui.screens.invoices

import androidx.compose.runtime.Composable
import com.minotix.petyar.ui.components.AppTopBar

/**
 * Holds the invoices top bar as one shared composable lambda, reused across compositions.
 */
object `ComposableSingletons$InvoicesScreenKt` {
    // Top bar content of the invoices screen
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        AppTopBar(
            title = "فاکتورها و سوابق مالی",
            subtitle = "ریز هزینه‌ها و رسید خدمات دریافتی"
        )
    }
}
