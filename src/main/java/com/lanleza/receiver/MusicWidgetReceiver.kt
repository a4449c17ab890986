package com.lanleza.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.lanleza.widget.NexusWidgets

/**
 * Broadcast receiver for the standard music widget.
 */
class MusicWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Rendering is delegated to NexusWidgets.standard, not built in this receiver.
     */
    override val glanceAppWidget: GlanceAppWidget = NexusWidgets.standard
}
