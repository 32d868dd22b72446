/*
 * Draws an empty spacer as a lazy list item, which reserves room at the bottom of the subscription
 * screen.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.MySubscriptionScreenSpacer() {
    // The spacer has no size of its own, so its height is the navigation bar inset plus 70 dp.
    Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 70.dp))
}
