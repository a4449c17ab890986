package com.lanleza.widget

/**
 * Shared instances of each widget layout.
 */
object NexusWidgets {
    /**
     * Each layout is constructed once here and reused by callers.
     */
    val standard: MusicWidget = MusicWidget()
    val compact: CompactWidget = CompactWidget()
    val mini: MiniWidget = MiniWidget()
    val player: PlayerWidget = PlayerWidget()
}
