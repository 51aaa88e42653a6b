/*
 * A key function that ignores its item and always returns null.
 */
package com.minotix.petyar.ui.screens.appointments

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
