package com.minotix.petyar.ui.screens.invoices

// Default content type for every list item: none.
object InvoicesItemsNullContentType : (Any?) -> Nothing? {
    /**
     * Every item, null or not, gets null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
