package com.player.presentation.screens.pages.other

/** Outcome of a pin request. */
internal enum class PinResult { Requested, Unsupported, AlreadyAdded }
