/*
 * Country-picker callback that writes the chosen CountryData into the shared MutableState, so
 * Compose code reading that state recomposes.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData

private class PhoneCountryPicked(
    private val country: MutableState<CountryData>
) : (CountryData) -> Unit {
    override fun invoke(it: CountryData) {
        country.value = it
    }
}
