/*
 * Handles a click on an activity in a purchased IAP's carousel. It reads one snapshot of the
 * purchases screen state, records the chosen activity's context on the LevelContext when purchase
 * data exists, and then navigates to the activity details screen.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_iap.presentation.PurchasesIapScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.navigateToActivityDetails

internal class ActivityDetailsOpener(
    private val purchasesIapScreenState: State<PurchasesIapScreenState>,
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (Int) -> Unit {
    override fun invoke(clickedIndex: Int) {
        val purchasesState = purchasesIapScreenState.value
        // The IAP group is picked by adding the first and third parts of selectedActivityIndex;
        // for example, 1 and 2 pick entry 3. A null list yields null, which skips everything
        // below.
        val selectedIapActivityData = purchasesState.iapActivities?.get(
            purchasesState.selectedActivityIndex.first + purchasesState.selectedActivityIndex.third
        )
        // This is the position of the group's selected activity within its activities list.
        // indexOf gives -1 when the activity is absent, and -1 also stands for a missing selection
        // or list, so later steps fall back to the second index.
        val selectedActivityIdIndex =
            selectedIapActivityData?.selectedIapActivity?.let { selectedIapActivity ->
                selectedIapActivityData.activities?.indexOf(selectedIapActivity)
            } ?: -1
        selectedIapActivityData?.activities?.let { activities ->
            purchasesState.purchasedIapData?.let { iapData ->
                val selectedActivity = activities.get(purchasesState.selectedActivityIndex.second)
                val isActivityTypeFour = selectedActivity.activityType == 4
                val isLastPlayedActivity = purchasesState.lastActivity?.let { lastActivity ->
                    selectedActivity.id == lastActivity.id
                } ?: false
                // This update runs only when purchased IAP data exists, while the navigation below
                // runs whenever the activities list exists.
                levelContext.updateIapActivityData(
                    iapData.id.toString(),
                    isLastPlayedActivity,
                    isActivityTypeFour,
                    iapData.title.toString()
                )
            }
            val iapTitle = purchasesState.purchasedIapData?.title ?: ""
            // Both the opened activity and the carousel position prefer the found position; if it
            // is 2, the third activity opens even when the second index is 0.
            navigateToActivityDetails(
                eventHelper = eventHelper,
                source = "Course Details",
                iapTitle = iapTitle,
                navController = navController,
                activity = activities.get(
                    if (selectedActivityIdIndex != -1) {
                        selectedActivityIdIndex
                    } else purchasesState.selectedActivityIndex.second
                ),
                isFromAllCarousel = true,
                currentUserPremiumStatus = levelContext.isCurrentUserPremium.value,
                selectedIndexInCarousel = if (selectedActivityIdIndex != -1) {
                    selectedActivityIdIndex
                } else purchasesState.selectedActivityIndex.second
            )
        }
    }
}
