package level.game.feature_profile.presentation

import androidx.compose.runtime.MutableState
import level.game.ccp.data.CountryData
import level.game.feature_profile.events.ProfileEvents

/**
 * Sends the currently selected country as an event
 */
private class SelectedCountryAction(private val onEvent: (ProfileEvents) -> Unit, private val country: MutableState<CountryData?>): () -> Unit{
    override fun invoke() {
        // Reads country.value at call time, so the event carries the latest pick; with none picked nothing is sent.
        country.value?.let { onEvent(ProfileEvents.SelectedCountryChanged(it)) }
    }
}
