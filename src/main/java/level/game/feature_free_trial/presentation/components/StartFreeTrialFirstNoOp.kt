/*
 * The first of three separate start-free-trial callbacks that do nothing.
 */
package level.game.feature_free_trial.presentation.components

internal object StartFreeTrialFirstNoOp : () -> Unit {
    override fun invoke() = Unit
}
