/*
 * Turns a share callback that needs a Context into a single-argument action by capturing the
 * Context once and supplying it on every call.
 */
package level.game.feature_music.presentation

import android.content.Context

import level.game.level_core.domain.ActivityResponse

internal class ShareActivityAction(
    private val onShareActivity: (Context, ActivityResponse) -> Unit,
    private val context: Context
) : (ActivityResponse) -> Unit {
    override fun invoke(response: ActivityResponse) {
        onShareActivity(context, response)
    }
}
