/*
 * Hands the current wall-clock time in milliseconds to the view model's revenueMapper, then logs
 * the stored user revenue category.
 */
package level.game.feature_onboarding.presentation

import android.util.Log

internal fun OnboardingViewModel.logOnboardingCompleted() {
    // Mark onboarding completed
    revenueMapper.onOnboardingCompleted(System.currentTimeMillis())
    // The category is read from dataPreferencesManager after the mapper call, not before it.
    Log.d("OnboardingViewModel", "onOnboardingCompleted ${dataPreferencesManager.userRevenueCategory}")
}
