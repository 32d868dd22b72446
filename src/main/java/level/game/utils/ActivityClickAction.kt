/*
 * Handles a tap on an activity card. It may log a page-visit event named after the activity's type
 * and series. It then always passes the activity to navigateToActivityDetails with source "Mind"
 * and subsection "Language".
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

/**
 * As a Function1, an instance can stand in for an (ActivityResponse) -> Unit lambda. The premium
 * flag is read from levelContext on each call, not when the instance is built.
 */
internal class ActivityClickAction(private val levelContext: LevelContext, private val eventHelper: EventHelper, private val navController: NavHostController) : Function1<ActivityResponse, Unit> {
    override fun invoke(it: ActivityResponse) {
        // isPaid is nullable, and the check below counts only an exact 1 as paid, so null or any
        // other value lets the event through.
        val isPaid = it.isPaid
        // No page visit is logged when a premium user opens a paid activity
        if (!levelContext.isCurrentUserPremium.value || isPaid?.equals(1) != true) {
            when {
                // Only types 1 and 6, or type 2 with a positive seriesId, log an event; for
                // example, type 2 with seriesId 0 or null logs nothing but still navigates below.
                it.activityType in listOf(1, 6) ||
                        (it.activityType == 2 && it.seriesId != null && (it.seriesId ?: 0) > 0) -> {
                    eventHelper.pageVisitEvent(
                        when (it.activityType) {
                            4 -> "Breathwork"
                            2 -> if (it.seriesId != null) {
                                if ((it.seriesId ?: 0) > 0) {
                                    "Meditation Series List"
                                } else {
                                    "Meditation Details"
                                }
                            } else {
                                "Meditation Details"
                            }

                            // Type 1 with seriesId 5 gives "Workout Series List", while a null or
                            // 0 seriesId gives "Workout Details".
                            1 -> {
                                if (it.seriesId != null) {
                                    if ((it.seriesId ?: 0) > 0) {
                                        "Workout Series List"
                                    } else {
                                        "Workout Details"
                                    }
                                } else {
                                    "Workout Details"
                                }
                            }

                            6 -> "Diary"
                            21 -> "Wisdom"
                            5 -> "Sleep"
                            3 -> "Music"
                            else -> ""
                        }, "Language"
                    )
                }
            }
        }
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "Mind", subSection = "Language",
            navController = navController,
            activityResponse = it,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
