package com.player.presentation.screens.pages.main

// Default per-item function of the lazy list: yields null for every item.
object PlaylistTabEmptyKey : Function1<Any?, Nothing?> {
    /**
     * A null key makes the lazy list fall back to position-based keys.
     */
    override fun invoke(item: Any?): Nothing? = null
}
