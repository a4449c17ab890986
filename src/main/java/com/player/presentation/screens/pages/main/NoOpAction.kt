/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.player.presentation.screens.pages.main

internal object NoOpAction : Function0<Unit> {
    override operator fun invoke() {
    }
}
