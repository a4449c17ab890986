package com.lanleza.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.lanleza.widget.NexusWidgets

/**
 * Broadcast receiver for the mini widget.
 * All rendering logic lives in [MiniWidget].
 */
class MiniWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Rendering comes from NexusWidgets.mini; this receiver builds no layout itself.
     */
    override val glanceAppWidget: GlanceAppWidget = NexusWidgets.mini
}
