/*
 * Callable that passes each call to the supplied info-sheet opener.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private class OpenInfoSheetAction(
    private val openInfoSheet: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        openInfoSheet()
    }

}
