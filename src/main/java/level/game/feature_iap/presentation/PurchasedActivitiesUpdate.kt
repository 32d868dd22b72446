/*
 * Flattens the activities of every purchased activity group into one list and asks the use case
 * for the last one. The result, which may be null, is stored as lastActivity in the purchases
 * screen state.
 */
package level.game.feature_iap.presentation

import kotlinx.coroutines.flow.update
import level.game.feature_iap.data.PurchasedIapResponse
import level.game.level_core.domain.ActivityResponse

class PurchasedActivitiesUpdate(
    private val purchasedResponse: PurchasedIapResponse?,
    private val viewModel: IapViewModel,
) {

    suspend fun run() {
        // A null response, data or activityData skips the update entirely, so lastActivity keeps
        // its previous value.
        purchasedResponse?.data?.activityData?.let {
            val activities = mutableListOf<ActivityResponse>()
            it.forEach {
                // The groups are concatenated in order, and a group whose activities list is null
                // throws here.
                activities.addAll(it.activities!!)
            }
            val lastActivityData = viewModel.iapUseCase.getLastActivityOfIapOrNull(
                activities = activities
            )
            viewModel._purchasesIapScreenState.update {
                it.copy(
                    lastActivity = lastActivityData
                )
            }
        }
    }
}
