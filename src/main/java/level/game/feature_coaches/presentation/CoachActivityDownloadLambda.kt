/*
 * Adapts a three-argument download starter to a one-argument card handler. On invoke it calls
 * startDownload with the Context, response and LevelContext captured at construction, in that
 * order, regardless of the argument passed in.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

class CoachActivityDownloadLambda(
    private val startDownload: (Context, ActivityResponse, LevelContext) -> Unit,
    private val context: Context,
    private val response: ActivityResponse,
    private val context1: LevelContext,
    private val navigateToPremium: () -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) {
        startDownload(
            context,
            response,
            context1
        )
    }
}
