package com.lanleza.data

/**
 * Immutable snapshot of what must be painted on a widget surface. Every widget
 * variant renders from this one value, read from [WidgetState].
 *
 * [songs] is the stored queue; [songId] identifies the current track.
 */
data class NowPlaying(
    val title: String?,
    val artist: String?,
    val isPlaying: Boolean,
    val songId: Long,
    val songs: List<WidgetSong>,
) {
    /**
     * A blank or missing title counts as no track, whatever songId or songs hold.
     */
    val hasTrack: Boolean get() = !title.isNullOrBlank()
}
