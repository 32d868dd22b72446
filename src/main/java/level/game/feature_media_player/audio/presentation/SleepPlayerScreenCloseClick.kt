/*
 * Close handler for the sleep player: it first passes false to skipSleep, then finishes the
 * activity found from the context, doing nothing when none is found.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import level.game.level_core.extensions.findActivity

private class SleepPlayerScreenCloseClick(
    private val skipSleep: (Boolean) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        skipSleep(false)
        context.findActivity()?.finish()
    }
}
