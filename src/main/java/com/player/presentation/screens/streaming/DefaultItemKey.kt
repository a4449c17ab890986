package com.player.presentation.screens.streaming

/** Mirrors the default contentType parameter of LazyListScope.items, which yields no content type. */
object DefaultItemKey : Function1<Any?, Any?> {
    /**
     * Returning null gives every item the same content type, so any item can reuse another's
     * composition.
     */
    override fun invoke(item: Any?) = null
}
