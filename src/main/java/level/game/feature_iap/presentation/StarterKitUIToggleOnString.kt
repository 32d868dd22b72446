/*
 * String callback that ignores its argument and toggles the premium sheet.
 */
package level.game.feature_iap.presentation

internal class StarterKitUIToggleOnString(
    private val togglePremiumSheetVisibility: () -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        togglePremiumSheetVisibility()
    }
}
