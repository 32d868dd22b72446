/*
 * Wraps onEvent with a premium check that is read again on each event. Premium users always reach
 * onEvent. Non-premium users reach it too unless the toolbar is visible; in that case the premium
 * dialog opens and the event is dropped.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.MutableState
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType

internal fun premiumGatedEventHandler(
  levelContext: LevelContext,
  isToolbarVisible: Boolean,
  onEvent: (JourneyEvent) -> Unit,
  isPremiumDialogVisible: MutableState<Boolean>
): (JourneyEvent) -> Unit {
  return handler@{ event ->
    val isPremium = levelContext.userPremiumStatus.value == LevelUserType.PREMIUM

    if (!isPremium) {
      if (isToolbarVisible) {
        isPremiumDialogVisible.value = true
        return@handler
      }
      else{
        onEvent(event)
        return@handler
      }
    }
    onEvent(event)
  }
}
