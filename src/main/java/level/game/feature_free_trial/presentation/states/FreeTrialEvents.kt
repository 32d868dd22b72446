/*
 * The events the free-trial screen can send: two data-loading requests and a buy click.
 */
package level.game.feature_free_trial.presentation.states

import android.app.Activity

sealed interface FreeTrialEvents {
    data object LoadData : FreeTrialEvents
    data object GetFreeTrialExpiryDate : FreeTrialEvents
    /**
     * Holds the Activity and the callback that BuyClickedAction passes in.
     */
    data class OnBuyClicked(
        val activity: Activity,
        val callAppActivity: () -> Unit
    ) : FreeTrialEvents
}
