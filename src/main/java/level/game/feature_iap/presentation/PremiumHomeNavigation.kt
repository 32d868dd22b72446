package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/**
 * Navigation for premium home screen
 */
internal class PremiumHomeNavigation(
    private val levelContext: LevelContext,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Every user gets the plain home route. Both branches keep HomeScreen and drop the screens
        // above it.
        if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {
            navHostController.safeNavigate(
                route = Screens.HomeScreen(),
                builder = PremiumHomeOptions
            )
        } else {
            navHostController.safeNavigate(
                route = Screens.HomeScreen(),
                builder = HomeScreenPopUpNavigation
            )
        }
    }
}
