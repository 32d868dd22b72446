/*
 * Handles a tap on an item in the history list by maybe logging a page-visit event and then always
 * opening the item's details. The class is itself an (ActivityResponse) -> Unit, so UI code can
 * take it as a click callback, and it holds the LevelContext, EventHelper and NavHostController it
 * needs. Premium state is read at each call, so one instance follows later changes.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails

internal class HistoryActivityClick(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(p1: ActivityResponse) {
        // Because && binds tighter than ||, this means type 1 or 6, or type 2 with a positive
        // seriesId. A type 2 item with a null or zero seriesId logs nothing but still navigates.
        if (p1.activityType in listOf(1, 6) || p1.activityType == 2 && p1.seriesId != null && p1.seriesId!! > 0) {
            // For a paid item and a non-premium user, only the event is skipped. Navigation below
            // still runs and is given the premium flag.
            if (!levelContext.isCurrentUserPremium.value && p1.isPaid == 1) {
                // Do nothing
            } else {
                run {
                    eventHelper.pageVisitEvent(
                        pageName = when (p1.activityType) {
                            1 -> {
                                // For example, type 1 with seriesId 4 logs "Workout Series List",
                                // and with a null seriesId it logs "Workout Details".
                                if (p1.seriesId != null && p1.seriesId!! > 0) {
                                    "Workout Series List"
                                } else {
                                    "Workout Details"
                                }
                            }

                            4 -> {
                                "Breathwork"
                            }

                            2 -> {
                                if (p1.seriesId != null && p1.seriesId!! > 0) {
                                    "Meditation Series List"
                                } else {
                                    "Meditation Details"
                                }
                            }

                            5 -> {
                                "Sleep"
                            }

                            6 -> {
                                "Diary"
                            }

                            3 -> {
                                "Music"
                            }

                            21 -> {
                                "Wisdom"
                            }

                            else -> {
                                ""
                            }
                        },
                        imFrom = "My History"
                    )
                }
            }
        }
        // Runs on every tap, whatever the branch above did. A null activityType is passed on as 0.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "My History",
            navController = navController,
            activityResponse = p1,
            subSection = getActivityNameFromType((p1.activityType ?: 0)),
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
        )
    }
}
