/*
 * Download handler that emits StartDownloadFromSeries for the captured series item, with a new
 * DownloadSeriesCallback built from the same dependencies.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadFromSeriesHandler(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val seriesItem: ActivityResponse,
    private val levelContext: LevelContext,
    private val navigateToPayments: () -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        // The argument is ignored, both the event and its callback use seriesItem, and the final
        // flag is always passed as true.
        onEvent(
            BodySectionEvents.StartDownloadFromSeries(
                context, DownloadSeriesCallback(
                    levelContext, context, navigateToPayments, onEvent, seriesItem
                ), seriesItem, true
            )
        )
    }
}
