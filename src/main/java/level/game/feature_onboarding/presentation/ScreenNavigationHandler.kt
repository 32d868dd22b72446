/*
 * Turns a requested onboarding screen into analytics and navigation. The OTP screen logs a page
 * visit, Google sign-in logs a click and starts the sign-in intent, and home logs a visit and
 * navigates while clearing onboarding. Every screen except those last two then navigates single
 * top. The shared state's loginType tags events as phone or email sign-in.
 */
package level.game.feature_onboarding.presentation

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

private class ScreenNavigationHandler(
    private val eventHelper: EventHelper,
    private val onbViewModel: OnboardingViewModel,
    private val navController: NavHostController,
    private val stateDelegate: State<OnboardingState>,
    private val googleAuthUIClient: GoogleAuthUIClient,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
) : (Screens) -> Unit {
    override fun invoke(screenName: Screens) {
        // The label follows state: a loginType of phone gives SignIn With Phone, and any other
        // value gives SignIn With Email.
        if (screenName == Screens.OnbVerifyOtpScreen) {
            eventHelper.pageVisitEvent(
                "Onb Enter OTP",
                if (stateDelegate.value.loginType == "phone") "SignIn With Phone"
                else "SignIn With Email"
            )
        } else if (screenName == Screens.OnbGoogleSignIn) {
            eventHelper.buttonClickedEvent(
                "Onb Gmail",
                if (stateDelegate.value.loginType == "phone") "SignIn With Phone"
                else "SignIn With Email"
            )
            // Runs on the view model scope because signIn suspends. A null sender launches
            // nothing, and the user stays on the current screen.
            onbViewModel.viewModelScope.launch {
                val intentSender = googleAuthUIClient.signIn()
                intentSender?.let {
                    launcher.launch(
                        IntentSenderRequest.Builder(intentSender).build()
                    )
                }
            }
        } else if (screenName == Screens.OnbVerifyOtpScreen) {
            eventHelper.pageVisitEvent(
                "Onb Enter OTP",
                if (stateDelegate.value.loginType == "phone") "SignIn With Phone"
                else "SignIn With Email"
            )
        } else if (screenName is Screens.HomeScreen) {
            eventHelper.pageVisitEvent(
                "Today",
                "Onb Enter OTP"
            )
            navController.safeNavigate(screenName) {
                // Clears the whole onboarding graph, so back cannot return into onboarding.
                popUpTo(Screens.OnboardingParent) { inclusive = true }
                launchSingleTop = true
            }
        }
        // Google sign-in opens an external intent and home already navigated above, so both skip
        // this generic step.
        if (screenName !is Screens.OnbGoogleSignIn && screenName !is Screens.HomeScreen) {
            navController.safeNavigate(screenName) { launchSingleTop = true }
        }
    }
}
