/*
 * Builds the last item body for a lazy list, a spacer as tall as the navigation bar inset plus
 * 20.dp.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object WorkoutCategoryDetailsScreenLambda1 {
    val content: @Composable LazyItemScope.() -> Unit =
            {
                Spacer(
                    Modifier
                        .navigationBarsPadding()
                        .padding(bottom = 20.dp),
                )
            }
}
