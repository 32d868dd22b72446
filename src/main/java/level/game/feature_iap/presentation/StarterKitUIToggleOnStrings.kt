/*
 * Two-string callback that ignores both arguments and calls the premium sheet toggle once per
 * invocation.
 */
package level.game.feature_iap.presentation

internal class StarterKitUIToggleOnStrings(
    private val togglePremiumSheetVisibility: () -> Unit,
) : (String, String) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") p1: String, @Suppress("UNUSED_PARAMETER") p2: String) {
        togglePremiumSheetVisibility()
    }
}
