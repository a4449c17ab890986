/*
 * Answers MediaStore queries in Robolectric tests from an in-memory list of rows. A test calls
 * install to register the provider, then addSong to append rows. query then filters those rows and
 * copies the requested columns into a MatrixCursor. The writing methods change nothing, so rows
 * changes only through the test's own calls.
 */
package com.player.music.mp3.datasource.repo.impl

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

/** The device's MediaStore for tests: the rows a test puts in, answered for the columns asked. */
class FakeMediaStore : ContentProvider() {
    /**
     * Each row maps MediaStore column names to values, plus a private flag that records whether
     * the file existed when the row was added; tests may clear the list between scans.
     */
    val rows = mutableListOf<Map<String, Any?>>()

    /**
     * Derives the other columns from id, so song 2 gets duration 2000 and size 200; music = 0
     * marks a row that the is_music filter in query drops.
     */
    fun addSong(id: Long, title: String, path: String = "/sdcard/Music/$title.wav", music: Int = 1) {
        rows += mapOf(
            MediaStore.Audio.Media._ID to id, MediaStore.Audio.Media.DATA to path,
            MediaStore.Audio.Media.TITLE to title, MediaStore.Audio.Media.ARTIST to "Artist $id",
            MediaStore.Audio.Media.ALBUM to "Album $id", MediaStore.Audio.Media.DURATION to 1000L * id,
            MediaStore.Audio.Media.SIZE to 100L * id, MediaStore.Audio.Media.IS_MUSIC to music,
            ON_DISK to File(path).exists()
        )
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Columns come out in projection order, and each value is looked up by column name, so a
        // column the row lacks comes back as null.
        val cursor = MatrixCursor(projection)
        // Answers the one filter the app asks for, "is_music != ?"; a file deleted on disk is gone
        // from the listing, as on the device.
        rows.filter { selection == null || it[MediaStore.Audio.Media.IS_MUSIC].toString() != args!![0] }
            .filter { it[ON_DISK] != true || File(it[MediaStore.Audio.Media.DATA].toString()).exists() }
            .forEach { row -> cursor.addRow(projection!!.map { row[it] }) }
        return cursor
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        private const val ON_DISK = "on_disk"

        /**
         * Registers the provider under MediaStore.AUTHORITY, so media queries through the app's
         * content resolver reach it; call it before the code under test queries.
         */
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }
}
