/*
 * A lazy-list item made of a spacer sized by the navigation bar insets, so the last list content
 * can scroll clear of the system navigation bar.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val JourneyPathScreenLambda3: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.navigationBarsPadding()
    )
}
