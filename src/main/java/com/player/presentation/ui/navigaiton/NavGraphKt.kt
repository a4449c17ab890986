/*
 * Holds Compose lambdas that are built once when the object initialises and then reused wherever
 * the navigation graph refers to them, so each reference gets the same instance instead of a new
 * closure. The two-argument lambdas take a Composer and a changed bitmask. The four-argument
 * lambdas also receive an AnimatedContentScope and a NavBackStackEntry, which they ignore. Each
 * lambda first checks the bitmask and the composer's skipping flag, and when both allow it, jumps
 * to the end of its group and returns. Only lambda_2 and lambda_4 go on to draw anything, each
 * passing a fixed string through label.
 */
package com.player.presentation.ui.navigaiton

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

// Composable lambda singletons shared by the navigation graph.
// Each body skips its content when the composer reports that nothing changed.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$NavGraphKt` {

    /**
     * The test masks changed with 0x11 and skips only when the result is exactly 0x10 and the
     * composer is skipping. For example, changed = 0x10 gives 0x10 and can skip, while 0x11 gives
     * 0x11 and 0x00 gives 0, so both of those run the body.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1878228400, false) { composer: Composer, changed: Int ->
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            // Moving the composer past the rest of this group keeps the output from the previous
            // composition in place of the body that is not run.
            composer.skipToGroupEnd()
            // Returning here stops the code below from running once the group has already been
            // skipped.
            return@composableLambdaInstance
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Draws [text] with [composer]. Text is a composable call, which these plain lambdas make
     * through a composable lambda.
     */
    private fun label(text: String, composer: Composer) =
        (@Composable { Text(text) } as Function2<Composer, Int, Unit>)(composer, 0)

    /**
     * Uses the same skip test as lambda_1; when the test falls through, the body draws the "Local"
     * label.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(1817782022, false) { composer: Composer, changed: Int ->
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        // Passes this lambda's own composer so the text is emitted inside the current group.
        label("Local", composer)
    } as Function2<Composer, Int, Unit>

    /**
     * Uses the same skip test as lambda_1, with nothing drawn after it.
     */
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-464613222, false) { composer: Composer, changed: Int ->
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Matches lambda_2 in shape, with a different fixed string.
     */
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(1823059869, false) { composer: Composer, changed: Int ->
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        // Reached only when the skip test above did not return.
        label("External", composer)
    } as Function2<Composer, Int, Unit>

    /**
     * Has the destination shape: the scope and back-stack entry are ignored, and only composer and
     * changed are read. The mask here is 0x51, so changed = 0x10 gives 0x10 and can skip, while
     * 0x50 gives 0x50 and runs even when the composer is skipping.
     */
    internal val lambda_5: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-1388571044, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            // As in the two-argument lambdas, skipping keeps the previous output for this group.
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * Identical in shape to lambda_5; only the key passed to composableLambdaInstance differs,
     * which gives it a separate group.
     */
    internal val lambda_6: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(1114287692, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_7: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(810430157, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_8: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(506572622, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * Has the same destination shape and mask as lambda_5, under its own key.
     */
    internal val lambda_9: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(202715087, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_10: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-101142448, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_11: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-404999983, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * Has the same skip-only body as lambda_5, under its own key.
     */
    internal val lambda_12: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(1500068839, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    internal val lambda_13: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(366562311, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

    /**
     * Is the last destination lambda; like every lambda from lambda_5 on, it runs only the skip
     * test before returning Unit.
     */
    internal val lambda_14: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(62704776, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
}
