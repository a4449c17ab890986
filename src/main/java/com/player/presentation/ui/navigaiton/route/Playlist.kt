/*
 * Builds playlist routes that carry a name path argument and an isFolder query flag.
 */
package com.player.presentation.ui.navigaiton.route

import android.net.Uri
import kotlinx.serialization.Serializable

@Serializable
object Playlist {
    const val route = "playlist"
    const val nameArg = "name"
    const val isFolderArg = "isFolder"
    const val routeWithArgs = "playlist/{$nameArg}?$isFolderArg={$isFolderArg}"

    fun create(name: String, isFolder: Boolean = false) : String {
        // Uri.encode escapes the name, so create("Rock Hits") yields
        // "playlist/Rock%20Hits?isFolder=false".
        return "$route/${Uri.encode(name)}?$isFolderArg=${isFolder}"
    }
}
