/*
 * Gives a lazy-list item a 40.dp gap built straight from Spacer rather than SpacerHeight40, with
 * the same height.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object BodyMainScreenLambda6 {
    val content: @Composable LazyItemScope.() -> Unit =
            {
                Spacer(Modifier.height(40.dp))
            }
}
