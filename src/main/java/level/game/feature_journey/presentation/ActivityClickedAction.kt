/*
 * Dismisses any visible snackbar, sends a DescriptionCard event with false flags, null and empty
 * strings, then hands the described activity, the state's last-stage, last-journey and last-series
 * flags, and its stage and series ids to activityClicked.
 */
package level.game.feature_journey.presentation

import androidx.compose.material3.SnackbarHostState
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.domain.ActivityResponse

internal class ActivityClickedAction(
    private val snackbarHostState: SnackbarHostState,
    private val onEvent: (JourneyEvent) -> Unit,
    private val activityClicked: (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit,
    private val state: JourneyState
) : () -> Unit {
    override fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        onEvent(
            JourneyEvent.DescriptionCard(
                false,
                null,
                false,
                false,
                false,
                "",
                ""
            )
        )
        // Needs a non-null descActivity because of the !!. The last argument is true only for an
        // unclaimed reward, for example isReward true and isClaimed false.
        activityClicked(
            getActivityResponseFromActivity(state.descActivity),
            state.isLastStage,
            state.isLastJourney,
            state.isLastSeries,
            state.stageId,
            state.seriesId,
            state.descActivity!!.isReward && state.descActivity!!.isClaimed.not()
        )
    }
}
