/*
 * A single shared object whose no-argument invoke has no effect.
 */
package level.game.feature_steps_counter.presentation

internal object StepsCircleProgressBarEmpty2 : () -> Unit {
    override fun invoke() {
    }
}
