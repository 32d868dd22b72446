package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails
import unnamed.levelContext

/**
 * The ActivityDetailsParent route, where the personal coach's recommendations and the wisdom stories lead: it
 * opens the activity it names as navigateToActivityDetails opens a linked one, in the route's place on the back stack.
 */
internal class ActivityDetailsDestination(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val route = entry.toRoute<Screens.ActivityDetailsParent>()
        val isPremium = levelContext().isCurrentUserPremium.value
        LaunchedEffect(route) {
            navController.popBackStack()
            navigateToActivityDetails(
                eventHelper = eventHelper,
                imFrom = "ActivityDetails",
                subSection = "",
                navController = navController,
                activityIdFromDeeplink = route.activityId.toString(),
                seriesIdFromDeeplink = route.seriesId.orEmpty(),
                activityTypeFromDeeplink = route.activityTypeEnum?.toIntOrNull() ?: 0,
                isCurrentUserPremium = isPremium
            )
        }
    }
}
