package com.player.presentation.screens.pages.other

// Maps an item index to the content type of the item at that position.
class ThemesScreenCategoryChipsItemsDefault3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when index is outside the items list.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
