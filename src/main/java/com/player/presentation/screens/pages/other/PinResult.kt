package com.player.presentation.screens.pages.other

/** Outcome of a pin request. */
private enum class PinResult { Requested, Unsupported, AlreadyAdded }
