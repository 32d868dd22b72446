/*
 * A callable for the buy button. It hides the skip-trial dialog, then sends an OnBuyClicked event
 * to onEvents. The event carries the current Activity and the callAppActivity callback.
 */
package level.game.feature_free_trial.presentation.components

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import level.game.feature_free_trial.presentation.states.FreeTrialEvents

internal class BuyClickedAction(
    private val onEvents: (FreeTrialEvents) -> Unit,
    private val context: Context,
    private val callAppActivity: () -> Unit,
    private val isSkipFreeTrialDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke(): Unit =
        run {
            isSkipFreeTrialDialogVisible.value = false
            onEvents(
                FreeTrialEvents.OnBuyClicked(
                   activity = context as Activity,
                   callAppActivity = callAppActivity
                )
            )
        }
}
