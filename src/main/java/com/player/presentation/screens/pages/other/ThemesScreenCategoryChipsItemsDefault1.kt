/*
 * Ignores its argument and returns null for every item passed in.
 */
package com.player.presentation.screens.pages.other

object ThemesScreenCategoryChipsItemsDefault1 : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
