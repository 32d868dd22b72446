package level.game.feature_onboarding.presentation

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Activity-result callback for the Google sign-in launcher that updates the onboarding ViewModel
 * when the sign-in completes with a valid result.
 *
 * @property onbViewModel ViewModel that receives the sign-in result.
 * @property googleAuthUIClient Auth client used to read the sign-in result from the returned intent.
 */
private class GoogleSignInResultCallback(
    private val onbViewModel: OnboardingViewModel,
    private val googleAuthUIClient: GoogleAuthUIClient
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Cancelled or failed sign-ins are dropped here, so the ViewModel never sees them.
        if (result.resultCode == Activity.RESULT_OK) {
            onbViewModel.viewModelScope.launch {
                // A missing intent or a null user ends the coroutine quietly; only a resolved user
                // becomes an event.
                val intent = result.data ?: return@launch
                val user = googleAuthUIClient.getSignInResultFromIntent(intent)
                if (user == null) return@launch
                onbViewModel.onEvent(OnboardingEvents.OnGoogleSignInResult(user))
            }
        }
    }
}
