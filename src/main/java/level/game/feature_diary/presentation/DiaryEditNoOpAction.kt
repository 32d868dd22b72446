/*
 * Zero-argument callable whose invocation has no effect and returns Unit.
 */
package level.game.feature_diary.presentation

internal object DiaryEditNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
