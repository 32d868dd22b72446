/*
 * Draws the type_reason string in gray at half opacity, using the bodyMedium style of the
 * typography passed in; as a composable function value, it can go into any composable lambda slot.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import level.game.level_resources.R

class SubscriptionReasonTypeLabel(
    private val typography: Typography
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = stringResource(R.string.type_reason),
            color = Color.Gray.copy(alpha = 0.5f),
            style = typography.bodyMedium
        )
    }
}
