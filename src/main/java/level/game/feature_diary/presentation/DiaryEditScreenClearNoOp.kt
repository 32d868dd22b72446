/*
 * Stateless zero-argument callable that does nothing wherever a () -> Unit is expected.
 */
package level.game.feature_diary.presentation

internal object DiaryEditScreenClearNoOp : () -> Unit {
    override fun invoke() = Unit
}
