package level.game.feature_profile.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData

/**
 * Stores the picked country in the state
 */
private class CountrySelectedAction(private val country: MutableState<CountryData?>): (CountryData) -> Unit{
    override fun invoke(it: CountryData) {
        // Writing this MutableState makes Compose recompose whatever reads country.
        country.value = it
    }
}
