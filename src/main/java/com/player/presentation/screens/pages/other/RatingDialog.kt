/*
 * Keeps a local star count that the five icon buttons set and that gates the Rate button. Rate
 * opens this app's own store listing, built from the package name, then closes the dialog. The
 * dialog closes whether or not a store app was found, since runCatching swallows the failure.
 */
package com.player.presentation.screens.pages.other

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.player.presentation.ui.components.decoration.Neon

/** Asks for a star rating; "Rate" opens the app's store page. */
@Composable
fun RatingDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // 0 means no star has been chosen yet, which keeps Rate disabled.
    var stars by remember { mutableIntStateOf(0) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Enjoying Nexus Music?") },
        text = {
            Row {
                (1..5).forEach { n ->
                    IconButton(onClick = { stars = n }) {
                        // Tapping star n fills stars 1 to n, so tapping 3 fills the first three
                        // and leaves two outlined.
                        Icon(if (n <= stars) Icons.Rounded.Star else Icons.Rounded.StarBorder, "$n stars", tint = Neon.Amber)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(enabled = stars > 0, onClick = {
                val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { context.startActivity(store) }
                onDismiss()
            }) { Text("Rate") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Later") } },
    )
}
