/*
 * Returns an action that hides the premium dialog by setting its shared visibility state to false.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.MutableState

internal fun dismissPremiumDialogAction(isPremiumDialogVisible: MutableState<Boolean>): () -> Unit {
  return { isPremiumDialogVisible.value = false }
}
