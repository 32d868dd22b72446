/*
 * Takes a favourite toggle on a previous session, given as an id and the new favourite flag, and
 * sends it to the screen's event handler as an OnFavouriteToggledForPreviousSessions event.
 */
package level.game.feature_mind.presentation.screens

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import level.game.feature_mind.presentation.states.MeditationScreenEvents

internal class FavouriteToggledAction(
    private val onEvent: Function1<MeditationScreenEvents, Unit>
) : Function2<String, Boolean, Unit> {
    override fun invoke(id: String, isFavorite: Boolean) {
        onEvent(MeditationScreenEvents.OnFavouriteToggledForPreviousSessions(id, isFavorite))
    }
}
