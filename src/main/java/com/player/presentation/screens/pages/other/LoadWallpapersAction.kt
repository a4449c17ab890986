/*
 * Wraps ThemeVM.loadWallpapers as a no-argument callback for handlers expecting () -> Unit.
 */
package com.player.presentation.screens.pages.other

import com.player.presentation.screens.state.ThemeVM

private class LoadWallpapersAction(
    private val receiver: ThemeVM,
) : () -> Unit {
    override fun invoke() { receiver.loadWallpapers() }
}
