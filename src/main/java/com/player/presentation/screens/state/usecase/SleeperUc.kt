/*
 * Runs a sleep timer that counts down on a coroutine and then calls a pause callback supplied by
 * the caller. The chosen option and the remaining milliseconds are published as state flows for
 * the UI. Each call to setSleepTimer cancels any running countdown before it starts a new one.
 * When a countdown runs out, it calls pause and resets the option to Off and the remaining time to
 * zero.
 */
package com.player.presentation.screens.state.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SleeperUc @Inject constructor() {
    enum class SleepTimerOption { Off, Min5, Min10, Min20, Min30, UntilSongEnd }
    private val _sleepTimer = MutableStateFlow(SleepTimerOption.Off)
    val sleepTimer: StateFlow<SleepTimerOption> = _sleepTimer.asStateFlow()

    private val _remainingMs = MutableStateFlow(0L)
    val remainingMs: StateFlow<Long> = _remainingMs.asStateFlow()

    private var sleepJob: Job? = null

    fun setSleepTimer(option: SleepTimerOption, playerDuration: Long, playerCurrentPosition: Long, pause: ()-> Unit) {
        sleepJob?.cancel()
        _sleepTimer.value = option  // Update the option regardless

        // A null target means Off and starts no countdown.
        val targetMs = when (option) {
            SleepTimerOption.Min5 -> 5 * 60_000L
            SleepTimerOption.Min10 -> 10 * 60_000L
            SleepTimerOption.Min20 -> 20 * 60_000L
            SleepTimerOption.Min30 -> 30 * 60_000L
            // With a 180000 ms track at position 60000, this gives 120000 ms. A result of zero or
            // less, such as a position at or past the duration, starts no countdown.
            SleepTimerOption.UntilSongEnd -> playerDuration - playerCurrentPosition
            else -> null  // Off: no job
        }

        if (targetMs != null && targetMs > 0) {
            _remainingMs.value = targetMs  // Initial set for immediate UI reset when changing
            sleepJob = CoroutineScope(Dispatchers.Main).launch {
                val startTime = System.currentTimeMillis()
                // Remaining time is measured against a fixed wall-clock end, not by adding up
                // delays, so lateness in each delay does not build up over a long timer.
                val endTime = startTime + targetMs
                while (isActive) {
                    val now = System.currentTimeMillis()
                    val remaining = endTime - now
                    if (remaining <= 0) break
                    _remainingMs.value = remaining
                    // The pause can fire up to about 500 ms after the end time, because the end is
                    // only noticed on the next check.
                    delay(500)  // Smooth updates
                }
                // Runs on the main thread, the player's, then returns the state to Off.
                pause()
                _remainingMs.value = 0L
                _sleepTimer.value = SleepTimerOption.Off
            }
        } else {
            _remainingMs.value = 0L  // Reset for Off or invalid
        }
    }
}
