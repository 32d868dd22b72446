/*
 * Share callback bound to one activity. When invoked it passes that activity, or a default
 * ActivityResponse if none is set, together with the flag true.
 */
package level.game.feature_media_player.audio.presentation

import level.game.level_core.domain.ActivityResponse

internal class ShareAction(
    private val onShare: (ActivityResponse, Boolean) -> Unit,
    private val currentPlayingActivity: ActivityResponse?
) : () -> Unit {
    override fun invoke() {
        onShare(
            currentPlayingActivity ?: ActivityResponse(),
            true
        )
    }
}
