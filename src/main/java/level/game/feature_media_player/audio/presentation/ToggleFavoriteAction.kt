/*
 * Favorite callback bound to one activity. It passes that activity, or a default ActivityResponse
 * when none is playing, with the flag always true.
 */
package level.game.feature_media_player.audio.presentation

import level.game.level_core.domain.ActivityResponse

internal class ToggleFavoriteAction(
    private val onFavorite: (ActivityResponse, Boolean) -> Unit,
    private val currentPlayingActivity: ActivityResponse?
) : () -> Unit {
    override fun invoke() {
        onFavorite(
            currentPlayingActivity ?: ActivityResponse(),
            true
        )
    }
}
