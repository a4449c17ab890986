package com.player.presentation.screens.pages.other

// Maps an item index to the key of the item at that position.
class ThemesScreenItemsDefault2(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when index is outside the items list.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
