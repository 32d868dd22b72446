/*
 * Returns composable content for an AnimatedVisibility block. It renders JourneyPremiumUserBanner
 * with the premium navigation callback and a dismiss callback that sets the shared dialog
 * visibility to false.
 */
package level.game.feature_journey.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun premiumUserBannerContent(
  typography: Typography,
  navigateToPremium: () -> Unit,
  isPremiumDialogVisible: MutableState<Boolean>
): @Composable AnimatedVisibilityScope.() -> Unit {
  return {
    JourneyPremiumUserBanner(
      typography,
      navigateToPremium,
      { isPremiumDialogVisible.value = false }
    )
  }
}
