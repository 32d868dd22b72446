/*
 * A no-argument callback that does nothing when invoked; it is a single shared object.
 */
package level.game.feature_steps_counter.presentation

internal object StepsCircleProgressBarEmpty1 : () -> Unit {
    override fun invoke() {
    }
}
