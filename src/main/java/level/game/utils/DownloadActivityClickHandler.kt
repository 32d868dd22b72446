/*
 * Handles a tap on a downloaded activity in two steps. It first reports the play to the
 * DownloadsViewModel as an OnActivityPlayed event. It then navigates to that activity's details
 * through the NavHostController, marking the navigation as coming from downloads and passing the
 * user's premium flag.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.feature_downloads.presentation.DownloadScreenEvents
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.components.LevelContext
import level.game.level_core.extensions.navigateToActivityDetails

class DownloadActivityClickHandler(
            private val viewModel: DownloadsViewModel,
            private val levelContext: LevelContext,
            private val eventHelper: EventHelper,
            private val navController: NavHostController
        ) : (ActivityResponse) -> Unit {
            override fun invoke(activity: ActivityResponse) {
                viewModel.onEvent(DownloadScreenEvents.OnActivityPlayed(activity))
                navigateToActivityDetails(
                    imFrom = "My Download",
                    subSection = getActivityNameFromType(activity.activityType ?: 0),
                    navController = navController,
                    activityResponse = activity,
                    eventHelper = eventHelper,
                    fromDownloads = true,
                    isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                )
            }
        }
