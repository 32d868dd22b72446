/*
 * Processes a sign-in activity result. Every result is logged; for RESULT_OK, the returned intent
 * is parsed by the auth client in the view model scope, and a non-null result is forwarded to the
 * view model as OnGoogleSignInResult.
 */
package level.game.feature_onboarding.presentation

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents

internal class SignInLauncherCallback(
    private val viewModel: OnboardingViewModel,
    private val googleAuthUIClient: GoogleAuthUIClient
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        Log.d("OnbLoginOptions", "Result: $result")
        // Cancelled or failed results are dropped after logging, with no event sent.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.viewModelScope.launch {
                val signInResult = result.data?.let {
                    googleAuthUIClient.getSignInResultFromIntent(
                        intent = it
                    )
                }
                signInResult?.let {
                    viewModel.onEvent(OnboardingEvents.OnGoogleSignInResult(it))
                }
            }
        }
    }
}
