/*
 * Holds the theme picker's state: a fixed list of colour and gradient themes, image themes fetched
 * through WallpaperRepo, the chosen theme, a search query and the wallpaper category. On
 * construction it resolves the theme id stored in preferences, first against the built-in list and
 * then against the repo's saved applied wallpaper, shows the default when neither matches, and
 * starts a load. loadWallpapers collects the repo flow for the current category, maps entities to
 * image themes and updates wallpaperState. While the default is standing in, it also adopts a
 * loaded theme whose id matches the stored one. selectTheme writes the id and saves or clears the
 * applied wallpaper, so a remote choice can be restored on the next start without a network load.
 */
package com.player.presentation.screens.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.player.core.preferences.PreferenceManager
import com.player.music.mp3.datasource.remote.WallpaperCategory
import com.player.music.mp3.datasource.repo.WallpaperEntity
import com.player.music.mp3.datasource.repo.WallpaperRepo
import com.player.music.mp3.datasource.util.state.Resource
import com.player.presentation.ui.theme.*
import com.player.presentation.ui.theme.ThemeOption
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ThemeVM @Inject constructor(
    val pref: PreferenceManager,
    private val wallpaperRepo: WallpaperRepo
) : ViewModel() {

    /**
     * Only one collection runs at a time: each loadWallpapers cancels the previous job before
     * launching a new one.
     */
    private var loadJob: Job? = null

    /**
     * Ids are what pref.currentTheme persists, so they must stay unique across built-in and remote
     * themes, because getTheme returns the first match. Id 26 must stay in this list, or the first
     * call in init throws.
     */
    private val builtInThemes: List<ThemeOption> = buildList {
        add(ThemeOption.ColorTheme(Color(0xFF6200EE), 1))
        add(ThemeOption.ColorTheme(Color(0xFF03DAC5), 2))
        add(ThemeOption.ColorTheme(themePitchBlack, 7))
        add(ThemeOption.ColorTheme(themeMidnightBlue, 8))
        add(ThemeOption.ColorTheme(themeDeepNavy, 9))
        add(ThemeOption.ColorTheme(themeDeepIndigo, 10))
        add(ThemeOption.ColorTheme(themeDarkViolet, 11))
        add(ThemeOption.ColorTheme(themeDeepWine, 12))
        add(ThemeOption.ColorTheme(themeCharcoal, 13))
        add(ThemeOption.ColorTheme(themeDeepTeal, 14))
        add(ThemeOption.ColorTheme(themeDeepGreen, 15))
        add(ThemeOption.ColorTheme(themeSlateBlue, 16))
        add(ThemeOption.ColorTheme(themeNeonMagenta, 40))
        add(ThemeOption.ColorTheme(themeNeonCyan, 41))
        add(ThemeOption.ColorTheme(themeNeonViolet, 42))
        add(ThemeOption.ColorTheme(themeNeonLime, 43))
        add(ThemeOption.ColorTheme(themeNeonAmber, 44))
        add(ThemeOption.ColorTheme(themeNeonRose, 45))
        add(ThemeOption.ColorTheme(themeNeonAzure, 46))
        add(ThemeOption.ColorTheme(themeNeonMint, 47))

        add(ThemeOption.GradientTheme(listOf(Color(0xFFFF9A9E), Color(0xFFFAD0C4)), 3))
        add(ThemeOption.GradientTheme(listOf(Color(0xFFA18CD1), Color(0xFFFBC2EB)), 4))
        add(ThemeOption.GradientTheme(listOf(gradOcean1, gradOcean2, gradOcean3), 20))
        add(ThemeOption.GradientTheme(listOf(gradMidnightPurple1, gradMidnightPurple2, gradMidnightPurple3), 21))
        add(ThemeOption.GradientTheme(listOf(gradEmerald1, gradEmerald2), 22))
        add(ThemeOption.GradientTheme(listOf(gradSunset1, gradSunset2), 23))
        add(ThemeOption.GradientTheme(listOf(gradCrimson1, gradCrimson2), 24))
        add(ThemeOption.GradientTheme(listOf(gradCarbon1, gradCarbon2), 25))
        add(ThemeOption.GradientTheme(listOf(gradDeepSpace1, gradDeepSpace2, gradDeepSpace3), 26))
        add(ThemeOption.GradientTheme(listOf(gradWarmHorizon1, gradWarmHorizon2), 27))
        add(ThemeOption.GradientTheme(listOf(gradForest1, gradForest2), 28))
        add(ThemeOption.GradientTheme(listOf(gradNeonPurple1, gradNeonPurple2), 29))
        add(ThemeOption.GradientTheme(listOf(gradRoseGold1, gradRoseGold2), 30))
        add(ThemeOption.GradientTheme(listOf(gradAurora1, gradAurora2), 31))

        add(ThemeOption.GradientTheme(listOf(gradSynthwave1, gradSynthwave2, gradSynthwave3), 50))
        add(ThemeOption.GradientTheme(listOf(gradCyberpunk1, gradCyberpunk2), 51))
        add(ThemeOption.GradientTheme(listOf(gradVaporwave1, gradVaporwave2, gradVaporwave3), 52))
        add(ThemeOption.GradientTheme(listOf(gradToxic1, gradToxic2), 53))
        add(ThemeOption.GradientTheme(listOf(gradPlasma1, gradPlasma2), 54))
        add(ThemeOption.GradientTheme(listOf(gradElectricCoral1, gradElectricCoral2), 55))
        add(ThemeOption.GradientTheme(listOf(gradLaserGrid1, gradLaserGrid2, gradLaserGrid3), 56))
        add(ThemeOption.GradientTheme(listOf(gradUltraviolet1, gradUltraviolet2), 57))
        add(ThemeOption.GradientTheme(listOf(gradInfrared1, gradInfrared2), 58))
        add(ThemeOption.GradientTheme(listOf(gradIceFire1, gradIceFire2), 59))
        add(ThemeOption.GradientTheme(listOf(gradAcidRain1, gradAcidRain2), 60))
        add(ThemeOption.GradientTheme(listOf(gradNebulaGlow1, gradNebulaGlow2, gradNebulaGlow3), 61))
    }

    val colorThemes = builtInThemes.filterIsInstance<ThemeOption.ColorTheme>()
    val gradientThemes = builtInThemes.filterIsInstance<ThemeOption.GradientTheme>()
    private val bundledImageThemes = builtInThemes.filterIsInstance<ThemeOption.ImageTheme>()

    var query by mutableStateOf("")
        private set

    var wallpaperState by mutableStateOf<WallpaperState>(WallpaperState.Idle)
        private set

    private var remoteThemes: List<ThemeOption.ImageTheme> = emptyList()
    private var usingFallbackTheme = false

    val filteredImageThemes: List<ThemeOption.ImageTheme>
        get() {
            // Recomputed on every read; a blank query returns the whole pool.
            val pool = bundledImageThemes + remoteThemes
            if (query.isBlank()) return pool
            // Case-insensitive substring match on any tag or on the author; for example, query
            // "sea" matches the tag "Seascape", and a null author never matches.
            return pool.filter { theme ->
                theme.tags.any { it.contains(query, true) } ||
                        theme.author?.contains(query, true) == true
            }
        }

    var selectedTheme by mutableStateOf<ThemeOption?>(null)
        private set

    var category by mutableStateOf<WallpaperCategory>(WallpaperCategory.ForYou)
        private set

    init {
        // Installs with an older theme version are moved to the default theme once
        if (pref.themeVersion < THEME_DEFAULT_VERSION) {
            pref.currentTheme = DEFAULT_THEME_ID
            pref.themeVersion = THEME_DEFAULT_VERSION
        }
        val stored = builtInThemes.firstOrNull { it.id == pref.currentTheme }
            ?: wallpaperRepo.readApplied(pref.currentTheme)?.toTheme()
        // True when the stored id is neither built-in nor a saved applied wallpaper; the default
        // is then shown until a loaded list contains that id.
        usingFallbackTheme = stored == null
        selectedTheme = stored ?: builtInThemes.first { it.id == DEFAULT_THEME_ID }
        loadWallpapers()
    }

    val categoriesAvailable: Boolean get() = wallpaperRepo.categoriesAvailable

    fun updateQuery(value: String) {
        query = value
    }

    fun selectCategory(next: WallpaperCategory) {
        // Reselecting the current category is a no-op, so the running load is not restarted.
        if (next == category) return
        category = next
        loadWallpapers()
    }

    fun loadWallpapers(forceRefresh: Boolean = false) {
        // The category is captured before launch so emissions can be checked against the category
        // that asked for them.
        val requested = category
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            wallpaperRepo.getWallpapers(category = requested, forceRefresh = forceRefresh).collect { resource ->
                if (category != requested) return@collect

                val mapped = resource.data?.map { it.toTheme() }.orEmpty()
                // An empty emission leaves the previous list in place, so getTheme and the image
                // search keep the last non-empty result.
                if (mapped.isNotEmpty()) remoteThemes = mapped

                // Cached data wins over status: Loading or Error with items still gives Ready.
                // Error with no items shows the error message, while Success with no items gives
                // Ready with an empty list.
                wallpaperState = when (resource) {
                    is Resource.Loading ->
                        if (mapped.isNotEmpty()) WallpaperState.Ready(mapped) else WallpaperState.Loading
                    is Resource.Success -> WallpaperState.Ready(mapped)
                    is Resource.Error ->
                        if (mapped.isNotEmpty()) WallpaperState.Ready(mapped)
                        else WallpaperState.Error(resource.error?.message ?: "Couldn't load wallpapers")
                }

                // Also runs when selectTheme was given an id that matched nothing and left
                // selectedTheme null.
                if (usingFallbackTheme || selectedTheme == null) {
                    mapped.firstOrNull { it.id == pref.currentTheme }?.let { match ->
                        selectedTheme = match
                        usingFallbackTheme = false
                        // Saving the match lets init find it offline through readApplied on the
                        // next start.
                        wallpaperRepo.saveApplied(match.toEntity())
                    }
                }
            }
        }
    }

    fun selectTheme(id: Int) {
        // The id is stored even if getTheme finds nothing, in which case selectedTheme becomes
        // null.
        pref.currentTheme = id
        val theme = getTheme(id)
        selectedTheme = theme
        usingFallbackTheme = false
        // Only image themes for which isRemote() is true are saved; any other choice clears the
        // saved entry, and init then resolves the id from the built-in list.
        if (theme is ThemeOption.ImageTheme && theme.isRemote()) {
            wallpaperRepo.saveApplied(theme.toEntity())
        } else {
            wallpaperRepo.clearApplied()
        }
    }

    /**
     * Built-ins are searched first, then the last non-empty loaded list; returns null if neither
     * has the id.
     */
    fun getTheme(id: Int): ThemeOption? =
        builtInThemes.firstOrNull { it.id == id }
            ?: remoteThemes.firstOrNull { it.id == id }

    /**
     * Reads the preference directly, so while the default is standing in, it holds the unmatched
     * stored id rather than 26.
     */
    val themeSelectedID: Int get() = pref.currentTheme

    companion object {
        private const val THEME_DEFAULT_VERSION = 2
        private const val DEFAULT_THEME_ID = 26
    }
}

/**
 * Copies the entity's fields into an image theme unchanged.
 */
internal fun WallpaperEntity.toTheme() =
    ThemeOption.ImageTheme(
        id = id,
        thumbUrl = thumbUrl,
        url = url,
        tags = tags,
        author = author
    )

/**
 * A null url is stored as an empty string, and a null thumbUrl falls back to url; for example,
 * thumbUrl null with url "u" stores "u" in both fields.
 */
internal fun ThemeOption.ImageTheme.toEntity(): WallpaperEntity =
    WallpaperEntity(
        id = id,
        url = url.orEmpty(),
        thumbUrl = thumbUrl ?: url.orEmpty(),
        author = author,
        tags = tags
    )
