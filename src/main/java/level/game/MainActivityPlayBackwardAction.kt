/*
 * Turns a no-argument callback into a Backward player event that is sent to the activity's player
 * listener.
 */
package level.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_media_player.common.PlayerEvents

class MainActivityPlayBackwardAction(
    private val scope: CoroutineScope,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // The call is launched in the supplied scope, so invoke returns without waiting for it.
        scope.launch {
            activity.levelPlayerListener.onPlayerEvents(PlayerEvents.Backward)
        }
    }
}
