/*
 * Turns an item-based key function into an index-based one via items[index].
 */
package com.player.presentation.screens.pages.main

internal class LazyItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
