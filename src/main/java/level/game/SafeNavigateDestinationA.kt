/*
 * Navigation options block that pops the current destination's route inclusively unless it
 * contains the home screen class name, and always sets single-top launch.
 */
package level.game

import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal class SafeNavigateDestinationA(private val currentDestination: NavDestination?) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        val route = currentDestination?.route
        // A null destination or route skips the pop, so only launchSingleTop is applied.
        if (route != null && !route.contains(Screens.HomeScreen()::class.java.simpleName)) {
            builder.popUpTo(route, PopUpInclusiveThird)
        }
        builder.launchSingleTop = true
    }
}
