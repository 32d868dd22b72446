/*
 * The third start-free-trial callback that does nothing.
 */
package level.game.feature_free_trial.presentation.components

internal object StartFreeTrialThirdNoOp : () -> Unit {
    override fun invoke() = Unit
}
