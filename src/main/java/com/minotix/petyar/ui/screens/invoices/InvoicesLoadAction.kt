/*
 * Lets a parameterless callback trigger loadInvoices on the held view model.
 */
package com.minotix.petyar.ui.screens.invoices

internal class InvoicesLoadAction(
    private val viewModel: InvoicesViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadInvoices()
    }
}
