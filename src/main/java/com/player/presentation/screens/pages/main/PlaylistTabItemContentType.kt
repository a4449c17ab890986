/*
 * Adapts a per-item content type function to an index-based one. An index outside items throws.
 */
package com.player.presentation.screens.pages.main

class PlaylistTabItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
