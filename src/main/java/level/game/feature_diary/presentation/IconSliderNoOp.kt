/*
 * Stateless zero-argument callable that does nothing when invoked and returns Unit.
 */
package level.game.feature_diary.presentation

internal object IconSliderNoOp : () -> Unit {
    override fun invoke() = Unit
}
