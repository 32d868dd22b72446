/*
 * Groups one series' own ActivityResponse with its list of item ActivityResponses and an id.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class SeriesItems(
    val seriesDetails: ActivityResponse,
    val data: List<ActivityResponse>,
    val id: Int
)
