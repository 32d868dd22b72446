/*
 * Returns a lambda that passes the captured seriesItem to onSeriesItemClicked when invoked.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal fun SeriesItemClickAction(
    onSeriesItemClicked: (ActivityResponse) -> Unit,
    seriesItem: ActivityResponse,
) = { onSeriesItemClicked(seriesItem) }
