package com.player.music.mp3.datasource.system.mediastore

import android.content.ContentResolver
import android.provider.MediaStore
import com.player.core.database.table.OfflineMusicTable
import javax.inject.Inject

/**
 * Reads the device's music from MediaStore. `path` is the file's absolute path (DATA), which playback
 * turns into a file Uri; the user's own fields are left at their defaults for the caller to merge.
 */
class AudioMedia @Inject constructor(private val contentResolver: ContentResolver) {

    /** Null when MediaStore gives no cursor. */
    fun getAudio(): List<OfflineMusicTable>? {
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE
        )
        return contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            "${MediaStore.Audio.Media.IS_MUSIC} != ?",
            arrayOf("0"),
            null
        )?.use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(
                        OfflineMusicTable(
                            _id = cursor.getLong(0),
                            path = cursor.getString(1).orEmpty(),
                            name = cursor.getString(2).orEmpty(),
                            artist = cursor.getString(3).orEmpty(),
                            album = cursor.getString(4).orEmpty(),
                            duration = cursor.getLong(5),
                            size = cursor.getLong(6)
                        )
                    )
                }
            }
        }
    }
}
