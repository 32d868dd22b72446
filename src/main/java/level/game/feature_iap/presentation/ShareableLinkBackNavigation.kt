/*
 * Back action that returns to home when the screen was opened from a shareable link and otherwise
 * pops one screen.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/**
* Back button navigation for shareable link
 */
internal class ShareableLinkBackNavigation(
    private val imFrom: String?,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Only the exact text "Shareable Link" goes home; a null or any other imFrom pops the back
        // stack.
        if (imFrom == "Shareable Link") {
            navHostController.safeNavigate(
                route = Screens.HomeScreen(),
                builder = HomeScreenPopUpFromHome
            )
        } else {
            navHostController.popBackStack()
        }
    }
}
