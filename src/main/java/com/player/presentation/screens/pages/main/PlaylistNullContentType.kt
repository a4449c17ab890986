package com.player.presentation.screens.pages.main

// Every playlist item shares the same (null) content type.
internal object PlaylistNullContentType : (Any?) -> Any? {
    /**
     * Ignores the item, so every item can reuse any other item's composition.
     */
    override operator fun invoke(item: Any?): Any? = null
}
