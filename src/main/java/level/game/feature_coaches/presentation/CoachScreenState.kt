/*
 * Holds one snapshot of the coach screens: loading flag, coach lists, selected coach details, and
 * per-item download and favourite maps, all with empty defaults.
 */
package level.game.feature_coaches.presentation

import level.game.feature_coaches.data.CoachActivityResponse
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.data.FavoriteCoachItem
import level.game.level_core.domain.ActivityResponse

data class CoachScreenState(
    val isLoading: Boolean = false,
    val favoriteCoaches: List<FavoriteCoachItem> = emptyList(),
    val coaches: List<CoachListResponseItem> = emptyList(),
    val top3Coaches: List<CoachListResponseItem> = emptyList(),
    val currentCoachDetails: CoachActivityResponse? = null,
    val coachSeriesItems: List<ActivityResponse> = emptyList(),
    var onSearchClicked : Boolean = false,
    val mostPerformedCoachActivity : ActivityResponse? = null,
    val downloadMap : Map<Int , DownloadProgress> = emptyMap(),
    val favouriteMap : Map<Int , Boolean> = emptyMap()
)
