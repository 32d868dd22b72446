/*
 * Zero-argument callable whose invocation returns Unit and changes no state.
 */
package level.game.feature_diary.presentation

internal object DiaryEditScreenDismissNoOp : () -> Unit {
    override fun invoke() = Unit
}
