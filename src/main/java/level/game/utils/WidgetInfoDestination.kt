/*
 * Builds the composable content of the widget info destination. It wires WidgetInfoScreen's back
 * click to a back stack pop and its widget-added callback to the TodayViewModel passed in. The
 * caller supplies that view model; the destination does not create one for each entry.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import level.game.feature_streak_widget.WidgetInfoScreen
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.data.EventHelper

internal fun WidgetInfoDestination(
    eventHelper: EventHelper,
    navController: NavHostController,
    todayViewModel: TodayViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    WidgetInfoScreen(
        onBackClick = WidgetInfoBackAction(navController),
        onWidgetAdded = WidgetAddedAction(todayViewModel),
        eventHelper = eventHelper
    )
}
