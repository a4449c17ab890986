package com.player.presentation.screens.state

import com.player.music.mp3.datasource.repo.WallpaperEntity
import com.player.presentation.ui.theme.ThemeOption

internal fun WallpaperEntity.toTheme() =
    ThemeOption.ImageTheme(
        id = id,
        thumbUrl = thumbUrl,
        url = url,
        tags = tags,
        author = author
    )

/**
 * A null url is stored as an empty string. A missing thumbUrl falls back to url, or to empty when
 * both are null.
 */
internal fun ThemeOption.ImageTheme.toEntity(): WallpaperEntity =
    WallpaperEntity(
        id = id,
        url = url.orEmpty(),
        thumbUrl = thumbUrl ?: url.orEmpty(),
        author = author,
        tags = tags
    )
