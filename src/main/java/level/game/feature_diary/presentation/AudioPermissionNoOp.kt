/*
 * Zero-argument callable whose invocation does nothing and returns Unit.
 */
package level.game.feature_diary.presentation

internal object AudioPermissionNoOp : () -> Unit {
    override fun invoke() = Unit
}
