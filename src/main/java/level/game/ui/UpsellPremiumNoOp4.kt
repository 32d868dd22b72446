/*
 * Action object whose invoke body is empty; each call does nothing.
 */
package level.game.ui

internal data object UpsellPremiumNoOp4 : () -> Unit {
    override fun invoke() {
    }
}
