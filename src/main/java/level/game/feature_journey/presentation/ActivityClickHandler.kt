/*
 * Builds the click callback for journey activities: each click converts the activity to an
 * ActivityResponse and passes it to activityClicked, along with the stage, journey and series
 * position read from the captured JourneyState.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.data.Activity
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.domain.ActivityResponse

internal fun activityClickHandler(
  levelContext: LevelContext,
  activityClicked: (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit,
  state: JourneyState
): (Activity) -> Unit {
  return {
    // Clicks from non-premium users do nothing; the final flag is true only for a reward activity
    // that has not yet been claimed.
    if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {
      activityClicked(
        getActivityResponseFromActivity(it),
        state.isLastStage,
        state.isLastJourney,
        state.isLastSeries,
        state.stageId,
        state.seriesId,
        it.isReward && !it.isClaimed
      )
    }
  }
}
