package com.player.music.mp3.app

import com.player.equalizer.MusicEffect
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class NexusApp : Hilt_NexusApp() {

    /** Made at start, so the saved equalizer and effects are on the player's session from the first song. */
    @Inject
    lateinit var musicEffect: MusicEffect
}
