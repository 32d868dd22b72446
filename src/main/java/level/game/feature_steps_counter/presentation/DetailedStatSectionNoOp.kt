/*
 * An index callback that has no effect; one shared instance is used.
 */
package level.game.feature_steps_counter.presentation

internal object DetailedStatSectionNoOp : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
