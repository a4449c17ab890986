package com.player.presentation.screens.streaming

/** Mirrors `items(items, key)`'s key lambda, applied to the item at an index. */
class ItemKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {
    /**
     * Index must be within items, and keys must be unique across items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
