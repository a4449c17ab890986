/*
 * Builds a payment configuration from the host app's package name and passes it to a subscription
 * screen. That screen also receives the caller's modifier, back and status callbacks, and the
 * prefilled phone number.
 */
package com.player.presentation.screens.pages.other

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.valretro.ramapay.RamaPayConfig
import com.valretro.ramapay.data.SubStatus
import com.valretro.ramapay.ui.RamaPaySubscribe

@Composable
fun PremiumScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onStatusChanged: (String, SubStatus) -> Unit = { _, _ -> },
    phone: String = "",
) {
    val context = LocalContext.current
    // The package name comes from the current composition's context, so it is the name of
    // whichever app shows this screen.
    val packageName = context.packageName
    val config = RamaPayConfig(
        // A setting (system property) points the backend elsewhere, at its stand-in on this machine.
        baseUrl = System.getProperty("nexus.ramapay.url", "https://api.payments.example/api/"),
        packageName = packageName,
        appName = "Nexus Music"
    )

    RamaPaySubscribe(
        config = config,
        modifier = modifier,
        onBack = onBack,
        onStatusChanged = onStatusChanged,
        initialPhone = phone,
    )
}
