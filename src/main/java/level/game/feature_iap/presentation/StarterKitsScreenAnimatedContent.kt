/*
 * Supplies the content of an animated visibility block by drawing JourneyPremiumUserBanner. The
 * banner's payment action logs and then navigates. Its dismiss action hides the premium dialog
 * through the shared visibility state.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import level.game.feature_journey.presentation.JourneyPremiumUserBanner

internal class StarterKitsScreenAnimatedContent(
    private val typography: Typography,
    private val navigateToPaymentPage: () -> Unit,
    private val isPremiumDialogVisible: MutableState<Boolean>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        JourneyPremiumUserBanner(
            typography = typography,
            navigateToPaymentPage = remember(navigateToPaymentPage) {
                NavigateToPaymentAction(
                    navigateToPaymentPage = navigateToPaymentPage,
                )
            },
            onDismiss = remember {
                HidePremiumDialogOnDismiss(
                    isPremiumDialogVisible = isPremiumDialogVisible,
                )
            },
        )
    }
}
