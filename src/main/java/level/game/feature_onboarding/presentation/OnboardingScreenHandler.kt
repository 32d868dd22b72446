/*
 * Turns a requested onboarding destination into an action. A Google sign-in request starts an
 * intent-sender launch. A home screen request logs a page visit and navigates while clearing the
 * onboarding graph. A user-details request navigates without stacking duplicates. Any other screen
 * is ignored.
 */
package level.game.feature_onboarding.presentation

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class OnboardingScreenHandler(
    private val onbViewModel: OnboardingViewModel,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val googleAuthUIClient: GoogleAuthUIClient,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) : (Screens) -> Unit {
    override fun invoke(screenName: Screens) {
        if (screenName == Screens.OnbGoogleSignIn) {
            onbViewModel.viewModelScope.launch {
                // If signIn returns null, the coroutine returns before launching, so nothing is
                // shown. Running in viewModelScope means the work is cancelled once the view model
                // is cleared.
                val signInIntentSender = googleAuthUIClient.signIn()
                launcher.launch(IntentSenderRequest.Builder(signInIntentSender ?: return@launch).build())
            }
        }
        else if (screenName is Screens.HomeScreen) {
            eventHelper.pageVisitEvent("Today", "Onb Enter OTP")
            navController.safeNavigate(screenName) {
                // Popping OnboardingParent inclusively drops every onboarding entry, so pressing
                // back from home does not return to onboarding.
                popUpTo(Screens.OnboardingParent) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
        else if (screenName is Screens.OnbUserDetailsScreen) {
            navController.safeNavigate(Screens.OnbUserDetailsScreen) {
                // Popping any existing user-details entry before navigating replaces it rather
                // than stacking a second copy.
                popUpTo(Screens.OnbUserDetailsScreen) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
    }
}
