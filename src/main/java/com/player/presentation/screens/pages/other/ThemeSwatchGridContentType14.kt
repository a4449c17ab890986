/*
 * Turns a grid index into the content type that contentType gives for the item at that index.
 */
package com.player.presentation.screens.pages.other

class ThemeSwatchGridContentType14(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
