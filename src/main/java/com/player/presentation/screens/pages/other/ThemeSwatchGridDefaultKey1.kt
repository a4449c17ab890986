/*
 * Key function that returns null for every item it is given.
 */
package com.player.presentation.screens.pages.other

object ThemeSwatchGridDefaultKey1 : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
