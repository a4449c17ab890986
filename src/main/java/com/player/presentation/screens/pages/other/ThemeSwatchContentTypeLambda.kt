package com.player.presentation.screens.pages.other

// Maps a grid index to the content type of the item at that position.
internal class ThemeSwatchContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>,) : Function1<Int, Any?> { override fun invoke(index: Int): Any? = contentType(items[index]) }
