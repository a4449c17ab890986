package com.player.presentation.screens.streaming

/** Mirrors `items(items, key, contentType)`'s content-type lambda, applied to the item at an index. */
class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {
    /**
     * Items that return equal content types may reuse each other's composition.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
