package level.game.feature_course_ad.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData

// Stores the picked country in the backing state.
private class PhoneInputBoxCountryChange(
    private val countryDelegate: MutableState<CountryData>
) : (CountryData) -> Unit {
    /**
     * Overwrites the stored country, so readers of this state recompose.
     */
    override fun invoke(value: CountryData) {
        countryDelegate.value = value
    }
}
