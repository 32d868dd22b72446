package level.game.feature_onboarding.presentation

import android.content.Intent
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.components.LevelContext
import level.game.level_core.components.None
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.firebase.FirebaseDynamicLinkNavigator

/**
 * Callback that finishes onboarding and routes to home, to the course-ad target
 * or through the pending deferred deeplink.
 *
 * @property navController Root navigation controller.
 * @property coroutineScope Scope used for deferred-link navigation work.
 * @property eventHelper Analytics helper used to emit completion events.
 * @property stateDelegate Current onboarding-state delegate.
 * @property onbViewModel ViewModel used to clear deferred-deeplink parameters.
 * @property levelContext App-wide level context.
 * @property firebaseDynamicLinkNavigator Navigator used for deferred-link follow-up.
 */
internal class PersonaliseCompleteAction(
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val eventHelper: EventHelper,
    private val stateDelegate: State<OnboardingState>,
    private val onbViewModel: OnboardingViewModel,
    private val levelContext: LevelContext,
    private val firebaseDynamicLinkNavigator: FirebaseDynamicLinkNavigator
) : () -> Unit {
    override fun invoke() {
        // A course-ad origin wins over any pending deferred deeplink, and this branch leaves the
        // onboarding entries on the back stack.
        if (stateDelegate.value.isFromCourseAd.isNotEmpty()) {
            navController.safeNavigate(Screens.HomeScreen())
        } else if (stateDelegate.value.deferredDeeplink !is None) {
            coroutineScope.launch {
                // Deletion is requested first, inside the same coroutine, before the deferred link
                // is followed.
                onbViewModel.onEvent(OnboardingEvents.DeleteDeferredDeeplinkParams)

                // Gets an empty Intent, and its deeplink and error-toast callbacks do nothing.
                firebaseDynamicLinkNavigator.navigate(
                    eventHelper,
                    callDeeplinkAnalysis = NoOpStringConsumer,
                    intent = Intent(),
                    navController = navController,
                    noDynamicLinkPresent = NoOpAction,
                    isCurrentUserPremium = levelContext.isCurrentUserPremium().value,
                    isLoggedIn = true,
                    deferredDeeplinkType = levelContext.deferredDeeplinkType,
                    saveReferralCode = {
                        levelContext.saveReferralCode(it)
                    }
                )
            }
        } else {
            // Removes the onboarding parent itself too, so Back from home cannot return to
            // onboarding.
            navController.popBackStack<Screens.OnboardingParent>(true)
            navController.safeNavigate(Screens.HomeScreen(), SingleTopNavOptions)
        }
        // Completion events fire on every branch, possibly before the deferred-link coroutine has
        // navigated.
        eventHelper.pageVisitEvent("Today", "Onb Personalise Screen")
        eventHelper.onboardingCompletedEvent()
    }
}
