package com.player.presentation.screens.pages.starter

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.NeonGradientButton

/** The permissions the library and the playback notification need on this Android version. */
internal fun permissionsToAsk(): Array<String> = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        arrayOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
    else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}

/**
 * Asks for reading the device's audio (and, from Android 13, posting notifications), then goes
 * on whatever the answer: without it the library just stays empty.
 */
@Composable
fun PermissionScreen(onContinue: () -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onContinue() }
    Box(Modifier.fillMaxSize().background(Neon.Ink).systemBarsPadding().padding(24.dp)) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(contentAlignment = Alignment.Center, content = permissionLogoPulse)
            Spacer(Modifier.height(28.dp))
            Box(contentAlignment = Alignment.Center, content = permissionHeader)
        }
        NeonGradientButton(
            text = "Allow access",
            onClick = { launcher.launch(permissionsToAsk()) },
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
        )
    }
}
