/*
 * Cancel handler for the coach details sheet: hides the notification dialog, marks it opened or
 * dismissed once, reports the click, calls onBack, then clears the coach reminder data.
 */
package level.game.feature_coaches.presentation

import androidx.compose.runtime.MutableState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class CoachDetailsCancelAction(
    private val eventHelper: EventHelper,
    private val state: CoachScreenState,
    private val onBack: () -> Unit,
    private val levelContext: LevelContext,
    private val isNotificationDialogBoxVisible: MutableState<Boolean>,
    private val isOpenOrDismissedOnce: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isNotificationDialogBoxVisible.value = false
        isOpenOrDismissedOnce.value = true

        // When the coach or its name is null, toString() passes the text "null" here.
        eventHelper.buttonClickedEvent(
            "Cancel",
            "Coach Details Sheet",
            state.currentCoachDetails?.coach?.name.toString()
        )

        onBack()
        // Clears the pending coach reminder data.
        levelContext.updateCoachReminderNotificationData(
            coachImageUrl = "",
            coachName = ""
        )
    }
}
