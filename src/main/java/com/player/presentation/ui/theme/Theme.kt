package com.player.presentation.ui.theme

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import com.player.presentation.ui.components.decoration.Neon

/** True while the theme draws a gradient or an image behind the app, so bars go translucent. */
val LocalIsCustomBackground = staticCompositionLocalOf { false }

/** The colour of raised cards and chips in the current theme. */
val LocalElevatedSurface = staticCompositionLocalOf { Color(0xFF1A1C2E) }

/**
 * The app's theme: [themeState] is drawn as the background (a colour, a gradient or a wallpaper)
 * and its main colour leads the colour scheme. [darkTheme] picks the dark or light scheme and
 * [dynamicTheme] the device's own colours where it has them (Android 12 and later).
 */
@Composable
fun NexusMusicTheme(
    themeState: ThemeOption?,
    darkTheme: Boolean = true,
    dynamicTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val accent = when (themeState) {
        is ThemeOption.ColorTheme -> themeState.color
        is ThemeOption.GradientTheme -> themeState.colors.first()
        else -> null
    }
    val base = when {
        dynamicTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        darkTheme -> darkColorScheme(primary = Neon.Violet, secondary = Neon.Cyan, tertiary = Neon.Magenta, background = Neon.Ink, surface = Neon.Ink)
        else -> lightColorScheme(primary = Neon.Violet, secondary = Neon.Cyan, tertiary = Neon.Magenta)
    }
    val background = accent ?: base.background
    val elevated = lerp(background, if (darkTheme) Color.White else Color.Black, 0.08f)
    val scheme = base.copy(background = background, surface = background, surfaceVariant = elevated)
    Box(Modifier.fillMaxSize().background(background)) {
        when (themeState) {
            is ThemeOption.GradientTheme -> Box(Modifier.matchParentSize().background(Brush.verticalGradient(themeState.colors)))
            is ThemeOption.ImageTheme -> AsyncImage(
                model = themeState.getModel(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize(),
            )
            else -> Unit
        }
        CompositionLocalProvider(
            LocalIsCustomBackground provides (themeState is ThemeOption.GradientTheme || themeState is ThemeOption.ImageTheme),
            LocalElevatedSurface provides elevated,
        ) {
            MaterialTheme(colorScheme = scheme, content = content)
        }
    }
}
