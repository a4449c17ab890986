/*
 * Sort orders for search, each with its display label; SizeDesc shows as "Largest".
 */
package com.player.presentation.screens.pages.main

internal enum class SearchSort(val label: String) { Default("Default"), SizeDesc("Largest"), Newest("Newest") }
