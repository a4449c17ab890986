/*
 * Builds the settings page as a scrolling list of grouped sections, with a premium banner at the
 * top and a rating dialog shown on demand. Three playback toggles read their values from the
 * injected SettingViewModel and write back through its setters. The lyrics toggle and the dialog
 * flag live in state remembered by this composable instead. Navigation rows pass a route string to
 * the caller's onNavigate callback, while sharing launches a system chooser directly.
 */
package com.player.presentation.screens.pages.other

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.BlurOn
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Diamond
import androidx.compose.material.icons.rounded.DirectionsCar
import androidx.compose.material.icons.rounded.Feedback
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.Lyrics
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.PlayCircle
import androidx.compose.material.icons.rounded.PrivacyTip
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.player.presentation.ui.components.other.ActionRow
import com.player.presentation.ui.components.other.RowDivider
import com.player.presentation.ui.components.other.SettingsSection
import com.player.presentation.ui.components.other.ToggleRow

@Composable
fun SettingScreen(modifier: Modifier = Modifier, vm: SettingViewModel = hiltViewModel(), onNavigate: (String) -> Unit = {}) {
    // Context is read here, during composition, because shareApp runs later inside a click lambda,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    // remember keeps this value only across recompositions: it starts as false each time the
    // screen enters composition, and it is never handed to vm.
    var autoLoadLyrics by remember { mutableStateOf(false) }
    var showRateDialog by remember { mutableStateOf(false) }
    // The dialog is emitted only while the flag is true, and its dismiss callback clears the flag,
    // so the Rate Us row and the dialog form a simple open-and-close cycle.
    if (showRateDialog) RatingDialog { showRateDialog = false }

    // Sections are spaced 22dp apart, and the 32dp bottom padding keeps the last section clear of
    // the list's end.
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(horizontal = 16.dp),
        contentPadding = PaddingValues(top = 8.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp)
    ) {
        // The banner reports the "premium" route through the same callback the navigation rows
        // use.
        item { PremiumBanner { onNavigate("premium") } }

        item {
            SettingsSection("Playback") {
                // The row is given vm's current value plus a setter reference, so the switch
                // position follows vm and changes on screen only after the setter has updated that
                // value.
                ToggleRow(Icons.Rounded.BlurOn, "Fade in & out", vm.fadeInOutEnabled, vm::setFadeInOut,
                    subtitle = "Smooth transitions between songs")
                RowDivider()
                ToggleRow(Icons.Rounded.PlayCircle, "Autoplay", vm.autoplayEnabled, vm::setAutoplay,
                    subtitle = "Continue with the next track automatically")
                RowDivider()
                ToggleRow(Icons.Rounded.QueueMusic, "Simultaneous playback", vm.simultaneousPlaybackEnabled,
                    vm::setSimultaneousPlayback,
                    subtitle = "Allow multiple tracks to overlap")
                RowDivider()
                // This lambda writes straight into the local state; for example, tapping while it
                // is off sets autoLoadLyrics to true, which recomposes this row with the switch
                // on.
                ToggleRow(Icons.Rounded.Lyrics, "Auto-load lyrics", autoLoadLyrics, { autoLoadLyrics = it },
                    subtitle = "Fetch lyrics for songs automatically")
            }
        }

        item {
            SettingsSection("Audio & Effects") {
                // Each route string is passed unchanged to onNavigate, so renaming one here
                // changes what the caller receives; tapping Equalizer, for example, delivers
                // "music_eq".
                ActionRow(Icons.Rounded.GraphicEq, "Equalizer", description = "Tune bands, bass & reverb",
                    trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight, onClick = { onNavigate("music_eq") })
                RowDivider()
                ActionRow(Icons.Rounded.VolumeUp, "Volume Booster", description = "Push volume beyond 100%",
                    trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight, onClick = { onNavigate("volume_booster") })
                RowDivider()
                ActionRow(Icons.Rounded.Timer, "Sleep Timer", description = "Stop playback after a while",
                    trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight, onClick = { onNavigate("sleep_timer") })
                RowDivider()
                ActionRow(Icons.Rounded.DirectionsCar, "Drive Mode", description = "Big, glanceable controls for the road",
                    trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight, onClick = { onNavigate("drive_mode") })
            }
        }

        item {
            SettingsSection("Appearance") {
                ActionRow(Icons.Rounded.Palette, "Themes", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { onNavigate("themes") })
                RowDivider()
                ActionRow(Icons.Rounded.Widgets, "Home-screen Widget", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { onNavigate("widget") })
                RowDivider()
                ActionRow(Icons.Rounded.Language, "Language", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { onNavigate("language") })
                RowDivider()
                ActionRow(Icons.Rounded.VisibilityOff, "Hidden Songs", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight)
            }
        }

        item {
            SettingsSection(title = "About") {
                // The rating flow stays on this screen by flipping the dialog flag instead of
                // calling onNavigate.
                ActionRow(Icons.Rounded.Star, "Rate Us", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { showRateDialog = true })
                RowDivider()
                ActionRow(Icons.Rounded.Share, "Share App", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { shareApp(context) })
                RowDivider()
                ActionRow(Icons.Rounded.Apps, "More Apps", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { onNavigate("more_apps") })
                RowDivider()
                ActionRow(Icons.Rounded.Feedback, "Feedback", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { onNavigate("feedback") })
                RowDivider()
                ActionRow(Icons.Rounded.PrivacyTip, "Privacy Policy", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { onNavigate("privacy_policy") })
                RowDivider()
                ActionRow(Icons.Rounded.Description, "Terms of Service", trailingIcon = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    onClick = { onNavigate("terms_service") })
                RowDivider()
                ActionRow(Icons.Rounded.LibraryMusic, "App Version", trailingText = "1.0.0")
            }
        }
    }
}

/**
 * Draws a full-width card in the primary color whose whole surface is the click target, because
 * onClick goes to the Surface rather than to an inner element.
 */
@Composable
private fun PremiumBanner(onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = MaterialTheme.colorScheme.primary,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The icon tile fills a 46dp rounded square with onPrimary at 22% alpha over the
            // primary background, giving a tinted patch drawn from the banner's own palette.
            Box(
                modifier = Modifier.size(46.dp).clip(RoundedCornerShape(13.dp))
                    .background(MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.22f)),
                contentAlignment = Alignment.Center,
            ) {
                // contentDescription is null because the icon is decorative; the title text next
                // to it carries the meaning.
                Icon(Icons.Rounded.Diamond, null, Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onPrimary)
            }
            // weight(1f) gives the text column all the width left after the tile and the arrow, so
            // the arrow stays at the trailing edge and a long subtitle wraps instead of squeezing
            // it.
            Column(Modifier.weight(1f)) {
                Text("Go Premium", style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.onPrimary)
                // The subtitle uses onPrimary at 75% alpha so it reads as secondary to the
                // full-opacity title.
                Text("Ad-free, lossless playback & lyrics", style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.75f))
            }
            Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null,
                tint = MaterialTheme.colorScheme.onPrimary)
        }
    }
}

/**
 * Builds a plain-text ACTION_SEND intent whose message embeds context.packageName, so the shared
 * store address always matches the package id of the installed app.
 */
private fun shareApp(context: Context) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT,
            "Check out Nexus Music!\nhttps://play.google.com/store/apps/details?id=${context.packageName}")
    }
    // createChooser makes the system show its app picker on every share, rather than going
    // straight to a remembered default target.
    context.startActivity(Intent.createChooser(intent, "Share Nexus Music"))
}
