/*
 * A shared callback that accepts any FreeTrialEvents value and ignores it.
 */
package level.game.feature_free_trial.presentation.components

import level.game.feature_free_trial.presentation.states.FreeTrialEvents

internal object StartFreeTrialEventsNoOp : (FreeTrialEvents) -> Unit {
    override fun invoke(it: FreeTrialEvents) = Unit
}
