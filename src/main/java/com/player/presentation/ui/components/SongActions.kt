/*
 * Gives song lists one bundle of callbacks for per-song actions and hosts the dialogs that some of
 * them open. rememberSongActions keeps one nullable song per dialog; the rename, delete and
 * add-to-playlist callbacks only set that song, and the next recomposition shows the matching
 * dialog. Confirming a dialog calls the MusicVM, clears the song so the dialog leaves, and shows a
 * neon message; dismissing only clears it. Favorite, queue and share act at once, with no dialog.
 */
package com.player.presentation.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DriveFileRenameOutline
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.PlaylistAdd
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import com.player.core.database.table.OfflineMusicTable
import com.player.core.database.table.PlaylistWithSongs
import com.player.presentation.screens.pages.sheets.AddToPlaylistSheet
import com.player.presentation.screens.pages.sheets.DeleteSongDialog
import com.player.presentation.screens.pages.sheets.RenameSongDialog
import com.player.presentation.screens.state.MusicVM
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.LocalNeonFeedback

/**
 * Holds six callbacks, each given the song it acts on.
 */
class SongActions(
    val favorite: (OfflineMusicTable) -> Unit,
    val rename: (OfflineMusicTable) -> Unit,
    val delete: (OfflineMusicTable) -> Unit,
    val addToPlaylist: (OfflineMusicTable) -> Unit,
    val addToQueue: (OfflineMusicTable) -> Unit,
    val share: (OfflineMusicTable) -> Unit
)

/**
 * Builds the shared song actions for a [MusicVM]. Favorite and queue apply
 * directly and flash a neon confirmation via [LocalNeonFeedback]; rename and
 * delete open a confirm dialog, and add-to-playlist opens the playlist picker.
 *
 * This function owns the dialog state and hosts those dialogs itself.
 *
 *  * **Favorite** flips the flag and flashes a heart — magenta filled for
 *    "added", a `textSecondary` outline for "removed".
 *  * **Queue** flashes "Added to queue" when [MusicVM.addToQueue] returns
 *    `true`, otherwise "Playing now".
 */
@Composable
fun rememberSongActions(vm: MusicVM): SongActions {
    val context = LocalContext.current
    val feedback = LocalNeonFeedback.current
    /**
     * Collected here so the playlist sheet below gets the latest list and recomposes when
     * playlists change.
     */
    val playlists by vm.playlists.collectAsState()
    /**
     * Each of these holds the song whose dialog is open, or null when that dialog is closed;
     * remember keeps them across recompositions so the callbacks below can set them.
     */
    var renaming by remember { mutableStateOf<OfflineMusicTable?>(null) }
    var deleting by remember { mutableStateOf<OfflineMusicTable?>(null) }
    var addingToPlaylist by remember { mutableStateOf<OfflineMusicTable?>(null) }

    /**
     * The confirm lambda is keyed on the song, so opening rename for a different song builds a
     * fresh lambda instead of renaming the earlier one.
     */
    renaming?.let { song ->
        val onConfirm: (String) -> Unit = remember(vm, song, feedback) {
            { newName ->
                vm.renameSong(song, newName)
                // Clearing the state closes the dialog on the next recomposition; the VM call
                // above has already run with the song the dialog was opened for.
                renaming = null
                feedback.show("Renamed", Icons.Rounded.DriveFileRenameOutline, Neon.Amber)
            }
        }
        val onDismiss: () -> Unit = remember { { renaming = null } }
        RenameSongDialog(song.name, onConfirm, onDismiss)
    }
    deleting?.let { song ->
        val onConfirm: () -> Unit = remember(vm, song, feedback) {
            {
                vm.deleteSong(song)
                deleting = null
                feedback.show("Deleted from device", Icons.Rounded.Delete, Neon.Magenta)
            }
        }
        val onDismiss: () -> Unit = remember { { deleting = null } }
        DeleteSongDialog(song.name, onConfirm, onDismiss)
    }
    /**
     * Adds this one song, by id, to the picked playlist's id; the message uses the playlist's
     * name, so picking a playlist named Workout shows "Added to Workout".
     */
    addingToPlaylist?.let { song ->
        val onPick: (PlaylistWithSongs) -> Unit = remember(vm, song, feedback) {
            { playlist ->
                vm.addSongsToPlaylist(playlist.playlist.playlistId, listOf(song._id))
                addingToPlaylist = null
                feedback.show(
                    "Added to ${playlist.playlist.name}",
                    Icons.Rounded.PlaylistAdd,
                    Neon.Indigo,
                )
            }
        }
        val onDismiss: () -> Unit = remember { { addingToPlaylist = null } }
        AddToPlaylistSheet(playlists, onPick, onDismiss)
    }

    /**
     * Keyed only on the VM, the feedback host and the context, so callers get the same SongActions
     * across recompositions; its lambdas still reach the current dialog state because they assign
     * through the remembered state delegates.
     */
    return remember(vm, feedback, context) {
        SongActions(
            favorite = { song ->
                // Read the current state before [updateFavorite] changes it.
                val willFavorite = !song.isFavorite
                vm.updateFavorite(song)
                feedback.show(
                    text = if (willFavorite) "Added to Favourites" else "Removed from Favourites",
                    icon = if (willFavorite) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
                    accent = if (willFavorite) Neon.Magenta else Neon.TextSecondary,
                )
            },
            rename = { song -> renaming = song },
            delete = { song -> deleting = song },
            addToPlaylist = { song -> addingToPlaylist = song },
            addToQueue = { song ->
                val queued = vm.addToQueue(song)
                feedback.show(
                    text = if (queued) "Added to queue" else "Playing now",
                    icon = Icons.Rounded.QueueMusic,
                    accent = Neon.Cyan,
                )
            },
            share = { song -> vm.shareSong(context, song) },
        )
    }
}
