/*
 * Converts a file path string into a file URI.
 */
package com.player.presentation.utils

import android.net.Uri
import java.io.File

fun String.getSongUri(): Uri = Uri.fromFile(File(this))
