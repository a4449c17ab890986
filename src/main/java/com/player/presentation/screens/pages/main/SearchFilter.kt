/*
 * Search filter options, each carrying the text label shown for it.
 */
package com.player.presentation.screens.pages.main

internal enum class SearchFilter(val label: String) { All("All"), Title("Title"), Artist("Artist"), Album("Album") }
