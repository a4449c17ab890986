/*
 * Adapts a per-item key function to an index-based lookup through items[index].
 */
package com.player.presentation.screens.pages.main

class PlaylistTabItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
