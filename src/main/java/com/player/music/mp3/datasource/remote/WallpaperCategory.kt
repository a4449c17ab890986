package com.player.music.mp3.datasource.remote

/** A wallpaper category: [label] is shown on its chip, [query] is what the search API is asked. */
enum class WallpaperCategory(val label: String, val query: String) {
    ForYou("For You", "wallpaper"),
    Guitar("Guitar", "guitar"),
    Piano("Piano", "piano"),
    Drums("Drums", "drums"),
    Chill("Chill", "chill"),
    Energetic("Energetic", "energetic"),
    Dreamy("Dreamy", "dreamy"),
}
