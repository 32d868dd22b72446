/*
 * Ends a lazy list with a spacer exactly as tall as the navigation bar inset, and adds no extra
 * margin.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object WorkoutSeriesScreenLambda2 {
    val content: @Composable LazyItemScope.() -> Unit =
            {
                Spacer(Modifier.navigationBarsPadding())
            }
}
