/*
 * Picks the onboarding login type from the country code passed to the getCountryFromIP callback:
 * phone for IN, email for any other code.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.runtime.State
import level.game.feature_onboarding.events.OnboardingState

private fun checkIpCountry(stateDelegate: State<OnboardingState>) {
    if (!stateDelegate.value.ipChecked) {
        // Set before the lookup starts, so repeat calls skip it.
        stateDelegate.value.ipChecked = true
        getCountryFromIP { countryCode ->
            if (countryCode == "IN") {
                stateDelegate.value.loginType = "phone"
            }
            else {
                stateDelegate.value.loginType = "email"
            }
        }
    }
}
