/*
 * Zero-argument callable whose invocation returns Unit and has no effect.
 */
package level.game.feature_diary.presentation

internal object DiaryEditUIDismissNoOp : () -> Unit {
    override fun invoke() = Unit
}
