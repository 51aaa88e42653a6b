/*
 * Turns an item-based content-type function into a lookup by list index.
 */
package com.minotix.petyar.ui.screens.appointments

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws before contentType is called.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
