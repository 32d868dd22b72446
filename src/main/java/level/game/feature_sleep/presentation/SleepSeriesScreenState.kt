/*
 * Holds sleep series screen state: the current item, the series list and a favorite flag, all with
 * empty defaults.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

data class SleepSeriesScreenState(
    val currentSeriesItem: ActivityResponse? = null,
    val seriesData: List<ActivityResponse> = emptyList(),
    val isSeriesFavorite: Boolean = false
)
