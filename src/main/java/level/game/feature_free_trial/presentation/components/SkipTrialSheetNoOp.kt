/*
 * A shared callback that does nothing, for a skip-trial sheet slot.
 */
package level.game.feature_free_trial.presentation.components

internal object SkipTrialSheetNoOp : () -> Unit {
    override fun invoke() = Unit
}
