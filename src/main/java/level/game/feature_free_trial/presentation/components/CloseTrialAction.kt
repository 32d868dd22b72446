/*
 * A callable for the close control. It logs a button-click analytics event, then hides the
 * skip-trial dialog.
 */
package level.game.feature_free_trial.presentation.components

import androidx.compose.runtime.MutableState
import level.game.level_core.data.EventHelper

internal class CloseTrialAction(
    private val eventHelper: EventHelper?,
    private val isSkipFreeTrialDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // If eventHelper is null, nothing is logged, but the dialog still hides.
        eventHelper?.buttonClickedEvent(
            "Free Trial Close",
            "Subscribe Trial Page"
        )
        isSkipFreeTrialDialogVisible.value = false
    }
}
