/*
 * Shows a sleep-timer picker driven by the view model's sleeper use case. The chosen option and
 * the remaining milliseconds are collected as Compose state, so the screen recomposes whenever
 * either flow emits. Each duration card, and the cancel surface, routes through applySleepTimer.
 * That function passes the option, the player's duration and position, and a pause callback to
 * setSleepTimer, which takes over from there. The central circle shows a formatted countdown only
 * while a timer is set and time remains; otherwise it shows a bedtime icon.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bedtime
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.screens.state.usecase.SleeperUc
import com.player.presentation.ui.theme.LocalElevatedSurface

@Composable
fun SleepTimerScreen(
    modifier: Modifier = Modifier,
    vm: MusicVM = hiltViewModel(),
) {
    // Both values come from StateFlows on sleeperUc, so reading them here ties recomposition of
    // this whole screen to timer updates.
    val option by vm.musicUc.sleeperUc.sleepTimer.collectAsState()
    val remainingMs by vm.musicUc.sleeperUc.remainingMs.collectAsState()
    val accent = MaterialTheme.colorScheme.primary

    // The list is rebuilt on every recomposition, and its order sets the card order in the
    // FlowRow. Selection is found by equality with the current option, so an option listed twice
    // would highlight two cards.
    val choices = listOf(
        TimerChoice(SleeperUc.SleepTimerOption.Min5, "5 min", Icons.Rounded.Timer),
        TimerChoice(SleeperUc.SleepTimerOption.Min10, "10 min", Icons.Rounded.Timer),
        TimerChoice(SleeperUc.SleepTimerOption.Min20, "20 min", Icons.Rounded.Timer),
        TimerChoice(SleeperUc.SleepTimerOption.Min30, "30 min", Icons.Rounded.Timer),
        TimerChoice(SleeperUc.SleepTimerOption.UntilSongEnd, "End of song", Icons.Rounded.MusicNote),
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(8.dp))

        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.size(180.dp),
        ) {
            // This empty Surface is only a circular backdrop filling the 180dp box. It is tinted
            // with translucent accent while any timer is set, and uses the elevated surface colour
            // when the timer is Off.
            Surface(
                shape = CircleShape,
                color = if (option != SleeperUc.SleepTimerOption.Off) accent.copy(alpha = 0.16f)
                else LocalElevatedSurface.current,
                modifier = Modifier.fillMaxSize(),
            ) {}
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The countdown needs both a non-Off option and a positive remainder. A set option
                // whose remainingMs is still 0 therefore falls through to the icon branch.
                if (option != SleeperUc.SleepTimerOption.Off && remainingMs > 0L) {
                    Text(
                        text = formatRemaining(remainingMs),
                        style = MaterialTheme.typography.displaySmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                    Text(
                        text = "remaining",
                        style = MaterialTheme.typography.labelMedium,
                        color = accent,
                    )
                } else {
                    Icon(
                        imageVector = Icons.Rounded.Bedtime,
                        contentDescription = null,
                        modifier = Modifier.size(56.dp),
                        tint = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                    )
                }
            }
        }

        Spacer(Modifier.height(12.dp))
        // The hint text switches on the option alone, not on remainingMs.
        Text(
            text = if (option != SleeperUc.SleepTimerOption.Off) "Music will pause when the timer ends"
            else "Pick a duration to stop playback",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(28.dp))

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each card's click captures its own option. The player values are read only when the
            // card is tapped, not during composition.
            choices.forEach { choice ->
                TimerCard(
                    choice = choice,
                    selected = option == choice.option,
                    accent = accent,
                    onClick = { applySleepTimer(vm, choice.option) },
                )
            }
        }

        // This surface appears only while a timer is set. Tapping it passes Off through the same
        // applySleepTimer path as the cards.
        if (option != SleeperUc.SleepTimerOption.Off) {
            Spacer(Modifier.height(20.dp))
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.error.copy(alpha = 0.15f),
                onClick = { applySleepTimer(vm, SleeperUc.SleepTimerOption.Off) },
                modifier = Modifier.fillMaxWidth(),
            ) {}
        }
    }
}

/**
 * The player's duration and current position are read at the moment of the call. This lets
 * setSleepTimer work from the live playback point, for example when UntilSongEnd is chosen. The
 * pause lambda defers the pause until the use case invokes it.
 */
private fun applySleepTimer(vm: MusicVM, option: SleeperUc.SleepTimerOption) {
    vm.musicUc.sleeperUc.setSleepTimer(
        option = option,
        playerDuration = vm.player.duration,
        playerCurrentPosition = vm.player.currentPosition,
        pause = { vm.player.pause() },
    )
}

@Composable
private fun TimerCard(
    choice: TimerChoice,
    selected: Boolean,
    accent: Color,
    onClick: () -> Unit,
) {
    // A selected card fills with the accent colour. For that reason the icon and label below
    // switch to onPrimary, while unselected cards use accent and onSurface.
    val bg = if (selected) accent else LocalElevatedSurface.current
    Surface(
        shape = RoundedCornerShape(18.dp),
        color = bg,
        onClick = onClick,
        modifier = Modifier.size(width = 104.dp, height = 96.dp),
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Icon(
                imageVector = choice.icon,
                contentDescription = null,
                tint = if (selected) MaterialTheme.colorScheme.onPrimary else accent,
            )
            Text(
                text = choice.label,
                style = MaterialTheme.typography.titleSmall,
                color = if (selected) MaterialTheme.colorScheme.onPrimary
                else MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Splits whole seconds into hours, minutes and seconds, dropping any leftover milliseconds through
 * integer division. For example, 3,725,000 ms gives 3725 s, which is h=1, m=125/60=2 and s=5,
 * shown as "1:02:05". Likewise, 65,500 ms gives 65 s, which is h=0, shown as "1:05". Hours are
 * omitted when zero, and minutes are not padded in that case.
 */
private fun formatRemaining(ms: Long): String {
    val total = ms / 1000
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}
