/*
 * Holds thirteen composable lambdas, each built by wrapping a singleton INSTANCE block with
 * composableLambdaInstance under its own integer key. Eight take the plain Composer and Int shape,
 * and five also take a RowScope receiver. All are created when the object is first accessed, so
 * callers reuse the same instances on every recomposition.
 */
package com.player.presentation.screens.streaming

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas of the stream screen, created once and shared by every composition.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$StreamScreenKt` {
    /**
     * The key identifies this lambda's group in the composition, so keys must stay distinct and
     * unchanged. The false flag turns off call tracking. The cast narrows the result to a Composer
     * plus an Int of change flags.
     */
    var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(2115398064, false, `ComposableSingletons$StreamScreenKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Field suffixes do not follow instance suffixes: lambda_2 wraps $6, while lambda_10 to
     * lambda_13 wrap $2 to $5.
     */
    var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1678995084, false, `ComposableSingletons$StreamScreenKt$6`.INSTANCE) as Function2<Composer, Int, Unit>

    var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1314479435, false, `ComposableSingletons$StreamScreenKt$7`.INSTANCE) as Function2<Composer, Int, Unit>

    var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1826883995, false, `ComposableSingletons$StreamScreenKt$8`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * The RowScope comes first, so this lambda fits slots typed as RowScope content.
     */
    var lambda_5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(40215099, false, `ComposableSingletons$StreamScreenKt$9`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    var lambda_6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-454088994, false, `ComposableSingletons$StreamScreenKt$10`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    var lambda_7: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1904882407, false, `ComposableSingletons$StreamScreenKt$11`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    var lambda_8: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-180161040, false, `ComposableSingletons$StreamScreenKt$12`.INSTANCE) as Function2<Composer, Int, Unit>

    var lambda_9: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1730234880, false, `ComposableSingletons$StreamScreenKt$13`.INSTANCE) as Function2<Composer, Int, Unit>

    var lambda_10: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1917162353, false, `ComposableSingletons$StreamScreenKt$2`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    var lambda_11: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1864954677, false, `ComposableSingletons$StreamScreenKt$3`.INSTANCE) as Function2<Composer, Int, Unit>

    var lambda_12: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-950783163, false, `ComposableSingletons$StreamScreenKt$4`.INSTANCE) as Function2<Composer, Int, Unit>

    var lambda_13: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1954641672, false, `ComposableSingletons$StreamScreenKt$5`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
}
