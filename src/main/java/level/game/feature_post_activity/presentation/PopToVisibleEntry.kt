/*
 * Navigation options that pop back inclusively to the first visible back-stack entry and launch
 * single-top.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class PopToVisibleEntry(val navHostController: NavHostController) : Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(navOptions: NavOptionsBuilder) {
        // first() throws if visibleEntries is empty, so at least one entry must be visible.
        navOptions.popUpTo(navHostController.visibleEntries.value.first().id, VisibleEntryPopUpTo)
        navOptions.launchSingleTop = true
    }
}
