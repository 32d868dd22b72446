/*
 * Callable that passes each call unchanged to the supplied click callback.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private class ExtraOptionsClickAction(
    private val onClickAction: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClickAction()
    }

}
