/*
 * Hands the player widget's app-widget broadcasts to the Glance widget taken from
 * NexusWidgets.player.
 */
package com.lanleza.receiver

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.lanleza.widget.NexusWidgets

/**
 * Broadcast receiver for the player widget.
 */
class PlayerWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * The base receiver uses this widget to handle update and delete broadcasts.
     */
    override val glanceAppWidget: GlanceAppWidget = NexusWidgets.player
}
