/*
 * Callback whose invoke does nothing, for any no-argument action slot.
 */
package level.game.ui

internal data object UpsellPremiumNoOp1 : () -> Unit {
    override fun invoke() {
    }
}
