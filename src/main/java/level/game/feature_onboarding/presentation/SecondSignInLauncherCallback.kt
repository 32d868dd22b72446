/*
 * Handles a sign-in activity result. Only RESULT_OK is processed: the returned intent is parsed by
 * the auth client inside the view model scope, and a non-null result is sent to the view model as
 * OnGoogleSignInResult.
 */
package level.game.feature_onboarding.presentation

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents

internal class SecondSignInLauncherCallback(
    private val viewModel: OnboardingViewModel,
    private val googleAuthUIClient: GoogleAuthUIClient
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.viewModelScope.launch {
                // Null intent data or a null parse result skips the event entirely.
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
