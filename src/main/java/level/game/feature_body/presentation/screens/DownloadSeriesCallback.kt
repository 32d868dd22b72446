/*
 * Result callback that StartDownloadFromSeriesHandler passes into the StartDownloadFromSeries
 * event, holding the level context, Android context, payments navigation, event sink and series
 * item it was built with.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class DownloadSeriesCallback(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPayments: () -> Unit,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val seriesItem: ActivityResponse
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
    }
}
