/*
 * Turns an item-based content-type function into an index-based one by reading items[index] first.
 */
package com.player.presentation.screens.pages.main

internal class PlaylistItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
