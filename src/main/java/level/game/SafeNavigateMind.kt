/*
 * Navigation options block for going to the Mind screen: it logs a page visit, pops the current
 * route off the stack, and always launches single top.
 */
package level.game

import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal class SafeNavigateMind(
    private val previousScreen: String,
    private val activity: MainActivity,
    private val currentDestination: NavDestination?
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // No visit event is logged when previousScreen is already "Mind".
        if (previousScreen != "Mind") {
            activity.eventHelper.pageVisitEvent("Mind", previousScreen)
        }

        val route = currentDestination?.route
        // A HomeScreen instance is built only to read its class name; routes containing it stay,
        // any other current route is popped inclusively, and a null destination or route pops
        // nothing.
        if (route != null && !route.contains(Screens.HomeScreen()::class.java.simpleName)) {
            builder.popUpTo(route, PopUpInclusive)
        }

        builder.launchSingleTop = true
    }
}
