/*
 * Keeps two shared composable lambdas for toolbar icons, each an Icon styled by the gradientTint
 * modifier: a drawable-based notification icon and a Material rounded star for premium.
 */
package com.player.presentation.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.player.presentation.R
import com.player.presentation.ui.components.decoration.Neon
import com.player.presentation.ui.components.decoration.gradientTint

internal object ProfileToolbarSingletons {
    /**
     * The fallback passed here is the first color of its own gradient list.
     */
    internal val notification_24px: @Composable () -> Unit = {
	    Icon(painter = painterResource(R.drawable.notitification_outline_icon),
		    contentDescription = "Notifications",
		    modifier = Modifier.gradientTint(
			    listOf(Neon.Cyan, Neon.Violet),
			    fallback = Neon.Cyan))
    }

    /**
     * As with the notification icon, the fallback matches the list's first color.
     */
    internal val premium_24px: @Composable () -> Unit = { Icon(imageVector = Icons.Rounded.Star,
	    contentDescription = "Premium",
	    modifier = Modifier.gradientTint(
		    listOf(Neon.Amber, Neon.Magenta),
		    fallback = Neon.Amber),) }
}
