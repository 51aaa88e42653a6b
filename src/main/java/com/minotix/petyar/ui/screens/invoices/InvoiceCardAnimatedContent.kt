/*
 * Renders the expanded body of an invoice card. It draws a divider, then one row per invoice item,
 * with the description, quantity and unit on the left and the formatted total on the right. A
 * green discount row follows only when the invoice carries a discount. Every amount goes through
 * the supplied DecimalFormat, followed by a space and the currency title.
 */
package com.minotix.petyar.ui.screens.invoices

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minotix.petyar.domain.model.Invoice
import com.minotix.petyar.domain.model.InvoiceItem
import com.minotix.petyar.ui.theme.outlineSlate
import com.minotix.petyar.ui.theme.successGreen
import com.minotix.petyar.ui.theme.textDark
import java.text.DecimalFormat

/**
 * Captures the invoice, the formatter and the currency title once, so composing the body needs
 * only the scope argument passed to invoke.
 */
internal class InvoiceCardAnimatedContent(
    private val invoice: Invoice,
    private val formatter: DecimalFormat,
    private val currencyTitle: String,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
                modifier = Modifier.padding(top = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HorizontalDivider(color = outlineSlate)
                Spacer(Modifier.height(8.dp))

                // Rows follow the order of invoice.items, and an empty list leaves only the
                // divider and spacer. The weight on the description gives it all the width the
                // price leaves free, so long descriptions wrap instead of pushing the price out of
                // the row.
                invoice.items.forEach { item: InvoiceItem ->
                    Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The quantity shows as it is: 2.5 stays 2.5, and 2.0 shows as 2.
                            Text(
                                text = item.description + " (${item.quantity.toString().removeSuffix(".0")} ${item.unit})",
                                modifier = Modifier.weight(1f),
                                color = textDark,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            // The price has no weight and is measured at its natural width; its
                            // text is the formatter output, a space, then currencyTitle.
                            Text(
                                text = formatter.format(item.totalPrice) + " $currencyTitle",
                                color = textDark,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                }

                // A discount of zero or below hides this whole block, spacer included, so the card
                // ends right after the last item row.
                if (invoice.discount > 0) {
                    Spacer(Modifier.height(6.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The label and the amount share successGreen and labelSmall, which sets
                        // the discount apart from the bodyMedium item rows above.
                        Text(
                            text = "تخفیف:",
                            color = successGreen,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Text(
                            text = formatter.format(invoice.discount) + " $currencyTitle",
                            color = successGreen,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
    }
}
