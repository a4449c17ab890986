/*
 * Three information screens share one transparent ListItem colour set. The first is a notice list
 * built from a fixed in-file list. The second is a feedback form that hands its text to a mail app
 * through a chooser. The third lists other apps, and each row launches a store search. Both
 * launching screens add FLAG_ACTIVITY_NEW_TASK and wrap startActivity in runCatching, so when no
 * app can handle the intent, the tap simply does nothing.
 */
package com.player.presentation.screens.pages.other

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Equalizer
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Podcasts
import androidx.compose.material.icons.rounded.Radio
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.player.presentation.ui.components.decoration.Neon

/**
 * Fixed content; the unread flag alone drives the bold title and the dot, and only the first entry
 * sets it.
 */
private val notifications = listOf(
    NotificationItem(Icons.Rounded.LibraryMusic, "Your library is ready", "Every song on this device is in Music.", "Today", unread = true),
    NotificationItem(Icons.Rounded.Palette, "New themes", "Gradients and wallpapers are waiting in Themes.", "This week"),
    NotificationItem(Icons.Rounded.Wifi, "Listen together", "Host a room and stream to friends on your network.", "This week"),
    NotificationItem(Icons.Rounded.Equalizer, "Tune your sound", "Presets, bass and 3D surround are in the equalizer.", "Earlier"),
)

/**
 * The last field of each entry is the store search text, which is URL-encoded when a row is
 * tapped.
 */
private val apps = listOf(
    AppEntry("Nexus Radio", "Live stations from around the world", Icons.Rounded.Radio, "nexus radio"),
    AppEntry("Nexus Podcasts", "Shows and episodes, offline", Icons.Rounded.Podcasts, "nexus podcasts"),
    AppEntry("Nexus Tuner", "Tune any instrument", Icons.Rounded.GraphicEq, "nexus tuner"),
)

/**
 * A getter rather than a stored value, because ListItemDefaults.colors is composable and must be
 * read inside composition; the transparent container lets the page background show through each
 * row.
 */
private val rowColors @Composable get() =
    ListItemDefaults.colors(containerColor = Color.Transparent, headlineColor = Neon.TextPrimary, supportingColor = Neon.TextSecondary, trailingIconColor = Neon.TextMuted)

/** The app's notices; unread ones carry a dot. */
@Composable
fun NotificationScreen() {
    // Without keys, items are identified by position, which is enough for a list that never
    // changes.
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        items(notifications) { item ->
            ListItem(
                headlineContent = { Text(item.title, fontWeight = if (item.unread) FontWeight.Bold else FontWeight.Normal) },
                supportingContent = { Text(item.message) },
                leadingContent = { Icon(item.icon, null, tint = Neon.Violet) },
                trailingContent = {
                    Column {
                        Text(item.time)
                        // An 8 dp circle drawn under the time, present only for unread items.
                        if (item.unread) Box(Modifier.size(8.dp).clip(CircleShape).background(Neon.Magenta))
                    }
                },
                colors = rowColors,
            )
        }
    }
}

/** Writes to the developers: the message goes out through the user's mail app. */
@Composable
fun FeedbackScreen() {
    // Read once here so that the click handler can start an activity.
    val context = LocalContext.current
    var message by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text("Tell us what works and what doesn't.", color = Neon.TextPrimary)
        OutlinedTextField(message, { message = it }, Modifier.fillMaxWidth().height(180.dp), label = { Text("Your feedback") })
        // Disabled while the message is empty or whitespace. ACTION_SENDTO with a bare mailto: URI
        // offers only apps that handle mail and fills in no recipient; the subject and body come
        // from the extras.
        Button(enabled = message.isNotBlank(), onClick = {
            val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, "Nexus Music feedback")
                .putExtra(Intent.EXTRA_TEXT, message)
            runCatching { context.startActivity(Intent.createChooser(mail, "Send feedback").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }) { Text("Send") }
    }
}

/** Other apps of ours; a row opens the store's search for it. */
@Composable
fun MoreAppsScreen() {
    val context = LocalContext.current
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        items(apps) { app ->
            ListItem(
                headlineContent = { Text(app.name) },
                supportingContent = { Text(app.tagline) },
                leadingContent = { Icon(app.icon, null, tint = Neon.Cyan) },
                colors = rowColors,
                modifier = Modifier.clickable {
                    val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=${Uri.encode(app.query)}"))
                    runCatching { context.startActivity(store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                },
            )
        }
    }
}
