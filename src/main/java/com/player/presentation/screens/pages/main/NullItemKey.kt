package com.player.presentation.screens.pages.main

// Default for lazy list items: no value for any item
object NullItemKey : Function1<Any?, Nothing?> {

    /**
     * Returns null for every item, including null ones.
     */
    override fun invoke(item: Any?): Nothing? = null
}
