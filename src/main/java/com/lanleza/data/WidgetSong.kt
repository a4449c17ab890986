package com.lanleza.data

/** One queue entry. */
data class WidgetSong(
    val id: Long,
    val title: String,
    val artist: String,
    val uri: String,
)
