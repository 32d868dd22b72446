package level.game.feature_onboarding.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData

/**
 * Stores the country picked in [OnboardingPhoneInputBox] into its country state.
 */
internal class OnboardingPhoneCountryPicked(
    private val countryState: MutableState<CountryData>,
) : (CountryData) -> Unit {
    override fun invoke(country: CountryData) {
        // Overwrites the previous country with no check; readers of this state recompose when it
        // changes.
        countryState.value = country
    }
}
