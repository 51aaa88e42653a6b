/*
 * Maps a list index to the key function's result for the invoice at that index.
 */
package com.minotix.petyar.ui.screens.invoices

import com.minotix.petyar.domain.model.Invoice

class InvoicesItemKeyLookup(
    private val key: (Invoice) -> Any,
    private val items: List<Invoice>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
