/*
 * Holds the view model, the wallpaper state, three lists, an index and two callbacks. On each call
 * it hands them, together with the grid scope, to themesScreenLambda.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.player.presentation.screens.state.ThemeVM
import com.player.presentation.screens.state.WallpaperState

class ThemesScreenLambda12(
    private val vm: ThemeVM,
    private val state: WallpaperState,
    private val first: List<Any?>,
    private val second: List<Any?>,
    private val index: Int,
    private val onSelect: Function1<*, *>,
    private val third: List<Any?>,
    private val onClick: Function0<*>,
) : Function1<LazyGridScope, Unit> {
    /**
     * The arguments keep the constructor order, with the scope appended last.
     */
    override fun invoke(scope: LazyGridScope): Unit = themesScreenLambda(
      vm, state, first, second, index, onSelect, third, onClick, scope,)
}
