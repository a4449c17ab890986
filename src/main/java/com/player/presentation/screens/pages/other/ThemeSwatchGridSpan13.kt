package com.player.presentation.screens.pages.other

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ThemeSwatchGridSpan13(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  /**
   * Span for the cell at index p2, taken from that item; p2 must index into items.
   */
  override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
    return span(p1, items[p2])
  }
}
