/*
 * A shared no-op callback for slots that need a () -> Unit.
 */
package level.game.feature_iap.presentation

internal object ReviewBoxEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
