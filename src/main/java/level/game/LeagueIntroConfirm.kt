/*
 * Confirms the league intro. It marks the intro as shown in preferences and hides it, logs a
 * button click and a page visit, then navigates to the insights screen while limiting back-stack
 * growth.
 */
package level.game

import androidx.compose.runtime.MutableState
import androidx.navigation.NavDestination
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class LeagueIntroConfirm(
    private val activity: MainActivity,
    private val showLeagueIntroDelegate: MutableState<Boolean>,
    private val currentDestination: NavDestination?,
) : () -> Unit {
    override fun invoke() {
        activity.dataPreferencesManager.isLeagueIntroShown = true
        showLeagueIntroDelegate.value = false
        activity.eventHelper.buttonClickedEvent("LeagueIntro", "Today")
        activity.eventHelper.pageVisitEvent(
            "Leagues",
            "LeagueIntro",
        )
        activity.navController.safeNavigate(Screens.InsightsParent(true)) {
            val route = currentDestination?.route
            // The current route is popped, inclusive, only when it exists and is not the home
            // screen. Home stays beneath insights, and launchSingleTop prevents a duplicate
            // insights entry.
            if (route != null && !route.contains(Screens.HomeScreen::class.java.simpleName)) {
                popUpTo(route) { inclusive = true }
            }
            launchSingleTop = true
        }
    }
}
