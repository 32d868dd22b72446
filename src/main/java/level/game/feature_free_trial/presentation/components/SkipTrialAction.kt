/*
 * A callable for the skip control. It logs a click event, shows the skip-trial dialog, then calls
 * onSkip.
 */
package level.game.feature_free_trial.presentation.components

import androidx.compose.runtime.MutableState
import level.game.level_core.data.EventHelper

internal class SkipTrialAction(
    private val eventHelper: EventHelper?,
    private val onSkip: () -> Unit,
    private val isSkipFreeTrialDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke(): Unit =
        run {
            eventHelper?.buttonClickedEvent(
                "Free Trial Skip",
                "Subscribe Trial Page"
            )
            // The close and buy actions set this flag false; this one sets it true, and it does so
            // before onSkip runs.
            isSkipFreeTrialDialogVisible.value = true
            onSkip()
        }
}
