/*
 * Turns a grid index into the key that key computes for the item at that index.
 */
package com.player.presentation.screens.pages.other

class ThemeSwatchGridKey2(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return key(items[index])
  }
}
