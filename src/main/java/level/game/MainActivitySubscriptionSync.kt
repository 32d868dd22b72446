/*
 * Copies the current user's subscription data from the home state into the activity's level
 * context. If a subscription type is set, it derives a free-trial flag, updates the premium status
 * and passes the resulting type's name to the event helper. Separately, if a Google subscription
 * is present, it sets the recurring status from auto_renewing.
 */
package level.game

import androidx.compose.runtime.State
import level.game.event.HomeScreenState

suspend fun MainActivityStateAccessors.mainActivitySubscriptionSync(
    rootState: State<HomeScreenState>,
    activity: MainActivity,
) {
    homeState(rootState).currentUser.subscription_type?.let { subscriptionType ->
        // A free trial only counts while its subscription has not been cancelled
        val isFreeTrialHandled = homeState(rootState).currentUser.google_subscription?.free_trial_phase == true && homeState(rootState).currentUser?.google_subscription?.status?.contains(
            "cancelled",
            ignoreCase = true) == false

        val userPremiumStatus = activity.levelContext.updateUserPremiumStatus(
            homeState(rootState).currentUser.premium_till ?: "",
            subscriptionType,
            isFreeTrialHandled)
        activity.eventHelper.updateUserDetails(
            mapOf(
                "User Type" to userPremiumStatus.name))
    }

    homeState(rootState).currentUser.google_subscription?.let {
        activity.levelContext.updateUserRecurringStatus(
            it.auto_renewing)
    }

}
