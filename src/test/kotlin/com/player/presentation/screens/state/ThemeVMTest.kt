/*
 * Checks ThemeVM's theme choice and wallpaper loading against a local StubServer. Before each
 * test, system properties point the list and search API base URLs at that server. start builds a
 * ThemeVM that reads the selected theme from the shared preferences, so a second start stands for
 * the app's next launch. Wallpaper lists are cached in the nexus_wallpapers shared preferences
 * together with a time stamp. The tests check the twelve-hour expiry, a forced refresh, the search
 * API used when a key is set, and that an applied wallpaper outlives a restart with the server
 * closed.
 */
package com.player.presentation.screens.state

import android.content.Context
import com.player.core.module.SystemModule
import com.player.music.mp3.datasource.remote.NetworkingModule
import com.player.music.mp3.datasource.repo.impl.WallpaperImpl
import com.player.presentation.ui.theme.ThemeOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ThemeVMTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = SystemModule.providePreferenceManager(context)
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer("stubs/wallpapers/WallpaperServer.java")
        System.setProperty("nexus.pexels.url", stub.url + "v1/")
        System.setProperty("nexus.picsum.url", stub.url)
    }

    @After
    fun tearDown() {
        stub.close()
        // Only the key is cleared; both URL properties are set again before every test.
        System.clearProperty("nexus.pexels.key")
    }

    private fun start() = ThemeVM(
        prefs, WallpaperImpl(context, NetworkingModule.providePexelsApi(), NetworkingModule.provideWallpaperApi())
    )

    /**
     * Waits for Ready or Error; an Error then fails at the cast, which stops the test there.
     */
    private fun ready(vm: ThemeVM): List<ThemeOption.ImageTheme> {
        idleUntil { vm.wallpaperState is WallpaperState.Ready || vm.wallpaperState is WallpaperState.Error }
        return (vm.wallpaperState as WallpaperState.Ready).themes
    }

    private fun listCalls() = stub.requests.count { it.startsWith("GET /v2/list") }

    @Test
    fun aPickedThemeIsKeptForTheNextStart() {
        val first = start()
        // With nothing saved, theme 26 is selected; 20 colour and 26 gradient themes are built in.
        assertEquals(26, first.selectedTheme!!.id)
        assertEquals(20, first.colorThemes.size)
        assertEquals(26, first.gradientThemes.size)

        // 42 is a colour theme id, as the next start shows.
        first.selectTheme(42)
        assertEquals(42, first.selectedTheme!!.id)

        val next = start()
        assertEquals(42, next.selectedTheme!!.id)
        assertTrue(next.selectedTheme is ThemeOption.ColorTheme)
    }

    @Test
    fun theListApiIsCachedForTwelveHoursAndRefetchedWhenForced() {
        val themes = ready(start())
        // The stub's six entries become ids 100001 to 100006, with full-size 1080x1920 and 360x640
        // thumbnail URLs built on its picsum base.
        assertEquals((100_001..100_006).toList(), themes.map { it.id })
        assertEquals(stub.url + "id/1/1080/1920", themes[0].url)
        assertEquals(stub.url + "id/1/360/640", themes[0].thumbUrl)
        assertEquals("Ana Green", themes[0].author)
        assertEquals(1, listCalls())

        // A second start reads the cache: six themes, and still only one list call.
        val cached = start()
        assertEquals(6, ready(cached).size)
        assertEquals(1, listCalls())

        val cache = context.getSharedPreferences("nexus_wallpapers", Context.MODE_PRIVATE)
        val stamp = cache.getLong("wallpapers_ForYou_at", 0)
        // Waits so that the forced refresh writes a different millisecond stamp.
        Thread.sleep(5)
        cached.loadWallpapers(forceRefresh = true)
        idleUntil { listCalls() == 2 && cache.getLong("wallpapers_ForYou_at", 0) != stamp }

        // Backdates the stamp by twelve hours and one millisecond, just past expiry, so the next
        // start calls the list API again.
        cache.edit().putLong("wallpapers_ForYou_at", System.currentTimeMillis() - 12 * 60 * 60 * 1000L - 1).commit()
        ready(start())
        idleUntil { listCalls() == 3 }
    }

    @Test
    fun withAKeyTheSearchApiIsAskedAndItsResultsFiltered() {
        // With a key set, categories become available and the search API is asked with
        // query=wallpaper.
        System.setProperty("nexus.pexels.key", "test-key")
        val vm = start()
        assertTrue(vm.categoriesAvailable)
        val themes = ready(vm)

        assertEquals(6, themes.size)
        assertTrue(stub.requests.any { it.startsWith("GET /v1/search") && "query=wallpaper" in it })
        assertEquals(listOf("#for you", "#wallpaper"), themes[0].tags)
        vm.updateQuery("cleo")
        // updateQuery filters at once: only theme 100003 matches cleo.
        assertEquals(listOf(100_003), vm.filteredImageThemes.map { it.id })
    }

    @Test
    fun anAppliedWallpaperIsTheThemeOnTheNextStartUntilCleared() {
        val vm = start()
        ready(vm)
        vm.selectTheme(100_004)
        // An applied wallpaper gives its full-size URL.
        assertEquals(stub.url + "id/4/1080/1920", (vm.selectedTheme as ThemeOption.ImageTheme).url)

        // With the server closed, the next start restores 100004 without the network.
        stub.close()
        val next = start()
        assertEquals(100_004, next.selectedTheme!!.id)

        // Picking gradient 26 clears the applied wallpaper, so readApplied for 100004 later
        // returns null.
        next.selectTheme(26)
        assertTrue(next.selectedTheme is ThemeOption.GradientTheme)
        val after = start()
        assertEquals(26, after.selectedTheme!!.id)
        assertNull(WallpaperImpl(context, NetworkingModule.providePexelsApi(), NetworkingModule.provideWallpaperApi()).readApplied(100_004))
    }
}
