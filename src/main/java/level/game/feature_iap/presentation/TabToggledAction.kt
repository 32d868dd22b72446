/*
 * Turns a tab index into an OnTabToggled event and passes it to onEvent.
 */
package level.game.feature_iap.presentation

internal class TabToggledAction(
    private val onEvent: (IapSectionEvents) -> Unit
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        onEvent(IapSectionEvents.OnTabToggled(p1))
    }
}
