package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        with(navOptionsBuilder) {
            // Drops the home entry and all above it; the new home replaces it.
            popUpTo(Screens.HomeScreen(), HomePopUpTo)
            launchSingleTop = true
        }
    }
}
