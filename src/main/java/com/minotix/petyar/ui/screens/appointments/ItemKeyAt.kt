/*
 * Turns an item-based key function into a lookup by list index.
 */
package com.minotix.petyar.ui.screens.appointments

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws before key is called.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
