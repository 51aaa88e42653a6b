package com.minotix.petyar.ui.screens.invoices

import androidx.compose.runtime.Composable
import com.minotix.petyar.ui.components.AppTopBar

// Top bar of the invoices screen, one shared composable lambda reused across compositions
internal val invoicesTopBar: @Composable () -> Unit = {
    AppTopBar(
        title = "فاکتورها و سوابق مالی",
        subtitle = "ریز هزینه‌ها و رسید خدمات دریافتی"
    )
}
