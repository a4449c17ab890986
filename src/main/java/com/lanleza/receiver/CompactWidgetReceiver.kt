package com.lanleza.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.lanleza.widget.NexusWidgets

/**
 * Broadcast receiver for the compact widget. All rendering logic lives in
 * [CompactWidget].
 */
class CompactWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Rendering comes from NexusWidgets.compact; this receiver builds no layout itself.
     */
    override val glanceAppWidget: GlanceAppWidget = NexusWidgets.compact
}
