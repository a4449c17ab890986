package com.player.music.mp3.musicplayer

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.player.core.module.SystemModule
import com.player.presentation.screens.state.settle
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.RuntimeEnvironment

/** Drives MainActivity's screens by the texts and descriptions a user sees. */
class AppDriver(val compose: ComposeTestRule) {
    fun count(text: String) =
        compose.onAllNodes(hasText(text, substring = true) or hasContentDescription(text)).fetchSemanticsNodes().size

    fun waitFor(text: String, timeoutMs: Long = 20_000) = compose.waitUntil(timeoutMs) { count(text) > 0 }

    fun tap(text: String) = compose.onAllNodes(hasText(text) or hasContentDescription(text)).onFirst().performClick()

    /** Scrolls the screen's list to the row that shows [text]. */
    fun scrollTo(text: String) = compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))

    /** Opens [item] from the bottom bar's menu sheet. */
    fun openFromMenu(item: String) {
        tap("Menu")
        waitFor(item)
        compose.mainClock.advanceTimeBy(1_000)
        tap(item)
    }

    /** Starts the app for a returning user and runs [block] at home. */
    fun atHome(block: AppDriver.() -> Unit) {
        SystemModule.providePreferenceManager(RuntimeEnvironment.getApplication()).isFirstVisit = false
        launch().use {
            waitFor("For you")
            block()
        }
        settle()
    }

    /**
     * Starts MainActivity. Compose's UI dispatcher is static and outlives Robolectric's per-test
     * reset of the main looper: a dispatch it had posted when an earlier test ended is dropped and
     * it never posts again, so snapshot changes would stay unapplied. Posting its callback again
     * lets it run.
     */
    fun launch(): ActivityScenario<MainActivity> {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        val callback = dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        Handler(Looper.getMainLooper()).post(callback as Runnable)
        return ActivityScenario.launch(MainActivity::class.java)
    }
}
