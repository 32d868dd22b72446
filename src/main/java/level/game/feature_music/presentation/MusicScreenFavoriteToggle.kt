/*
 * Wraps each activity passed in as a MusicScreenEvents.OnFavoriteToggle event and sends it to the
 * screen's event handler.
 */
package level.game.feature_music.presentation

import level.game.level_core.domain.ActivityResponse

internal class MusicScreenFavoriteToggle(
    private val onEvent: (MusicScreenEvents) -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(item: ActivityResponse) =
        onEvent(MusicScreenEvents.OnFavoriteToggle(item))
}
