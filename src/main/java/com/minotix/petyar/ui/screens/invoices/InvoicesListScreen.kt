/*
 * Shows the invoice list. The screen collects the view model's state into a Scaffold and shows
 * loading, an error with retry, or a lazy list of cards. The success branch builds one grouping
 * formatter and one currency label and passes both to every InvoiceCard, so all amounts share one
 * format and unit. Each card owns its expanded flag, keyed on the invoice id, and reveals its
 * extra section through InvoiceCardAnimatedContent.
 */
package com.minotix.petyar.ui.screens.invoices

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.minotix.petyar.R
import com.minotix.petyar.domain.model.Invoice
import com.minotix.petyar.ui.components.ErrorCard
import com.minotix.petyar.ui.components.LoadingIndicator
import com.minotix.petyar.ui.components.StatusBadge
import com.minotix.petyar.ui.theme.backgroundWarmSlate
import com.minotix.petyar.ui.theme.surfaceWhite
import com.minotix.petyar.ui.theme.textDark
import com.minotix.petyar.ui.theme.textMuted
import java.text.DecimalFormat

/**
 * Invoices list; a tap on a card expands its items and discount. Amounts carry the unit of the
 * stored currency setting ("rial" or else toman).
 */
@Composable
fun InvoicesScreen(viewModel: InvoicesViewModel) {
    val uiState by viewModel.uiState.collectAsState()

    // innerPadding is applied after background, so the warm background also covers the padded
    // margin while the content is inset.
    Scaffold(topBar = invoicesTopBar) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundWarmSlate)
                .padding(innerPadding)
        ) {
            // The retry is an InvoicesLoadAction built around the view model rather than a lambda.
            when (val state = uiState) {
                is InvoicesUiState.Loading -> LoadingIndicator("در حال بارگذاری فاکتورها…")
                is InvoicesUiState.Error -> ErrorCard(
                    message = state.message,
                    onRetry = InvoicesLoadAction(viewModel)
                )
                is InvoicesUiState.Success -> {
                    // The formatter is created once while the success branch stays composed and
                    // groups thousands, so 2500000 becomes 2,500,000 with the default locale's
                    // separator.
                    val formatter = remember { DecimalFormat("#,###") }
                    // Only the exact string "rial" selects rials; any other value, such as "Rial"
                    // or "toman", falls back to toman.
                    val currencyTitle = if (state.currency == "rial") {
                        stringResource(R.string.rial)
                    } else {
                        stringResource(R.string.toman)
                    }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(backgroundWarmSlate),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // For an empty list this placeholder is the only item, because items with
                        // a count of 0 adds nothing.
                        if (state.invoices.isEmpty()) {
                            item {
                                Text(
                                    text = "فاکتوری ثبت نشده است.",
                                    color = textMuted,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                        // Items are keyed through InvoicesItemKeyLookup, built from each invoice's
                        // id and the current list, and all share the null content type of
                        // InvoicesItemsNullContentType.
                        items(
                            state.invoices.size,
                            key = InvoicesItemKeyLookup({ it.id }, state.invoices),
                            contentType = InvoicesItemsNullContentType
                        ) { index ->
                            InvoiceCard(state.invoices[index], formatter, currencyTitle)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun InvoiceCard(invoice: Invoice, formatter: DecimalFormat, currencyTitle: String) {
    // Keyed on invoice.id, the flag starts collapsed and resets to collapsed whenever this slot
    // shows a different invoice.
    var expanded by remember(invoice.id) { mutableStateOf(false) }

    // A tap anywhere on the card flips expanded.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded = !expanded },
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surfaceWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "فاکتور " + invoice.invoiceNumber,
                    color = textDark,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                StatusBadge(invoice.status)
            }
            Text(
                text = invoice.issueDateJalali,
                color = textMuted,
                style = MaterialTheme.typography.bodySmall
            )
            // A null pet name draws no line; a non-null name is drawn as it is, even when blank.
            if (invoice.petName != null) {
                Text(
                    text = invoice.petName,
                    color = textMuted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.height(8.dp))
            // Total, paid and remaining amounts are each formatted straight from the invoice. The
            // remaining value is shown as stored, not computed from the other two.
            Text(
                text = "مبلغ کل: " + formatter.format(invoice.totalAmount) + " $currencyTitle",
                color = textDark,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "پرداخت شده: " + formatter.format(invoice.paidAmount) + " $currencyTitle",
                color = textDark,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = "مانده: " + formatter.format(invoice.remainingBalance) + " $currencyTitle",
                color = textDark,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = "روش پرداخت: " + invoice.paymentMethod,
                color = textMuted,
                style = MaterialTheme.typography.bodySmall
            )
            // AnimatedVisibility animates the extra section in and out; the content returned by
            // InvoiceCardAnimatedContent is invoked with the AnimatedVisibilityScope as receiver.
            AnimatedVisibility(visible = expanded) {
                InvoiceCardAnimatedContent(invoice, formatter, currencyTitle)(this)
            }
        }
    }
}
