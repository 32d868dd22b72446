/*
 * Wraps WorkoutCategoryDetailsScreenLambda1.content in a ComposableLambda instance, held once in
 * an object so every use shares it.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$WorkoutCategoryDetailsScreenKt` {
    @Suppress("UNCHECKED_CAST")
    val `lambda-1`: @Composable LazyItemScope.() -> Unit =
            composableLambdaInstance(
                -1830134250,
                false,
                WorkoutCategoryDetailsScreenLambda1.content,
            ) as @Composable LazyItemScope.() -> Unit
}
