/*
 * Reads the cached today layout JSON from preferences and, when it holds entries, publishes them
 * to screen state ordered and grouped by index id.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/** Retrieves saved layout data and sorts it for display. */
suspend fun TodayViewModel.sortTodayDynamicStructure() {
    val sortedDynamicStructure =
        if (preferencesDataRepository.todayDynamicStructure.isNotEmpty()) {
            Json.decodeFromString<ArrayList<DynamicRenderedData>>(
                preferencesDataRepository.todayDynamicStructure,
            )
        } else {
            emptyList()
        }
    // An empty cache leaves the current screen structure untouched rather than clearing it.
    if (sortedDynamicStructure.isNotEmpty()) {
        _todayScreenState.update { currentState ->
            currentState.copy(
                todayScreenStructure =
                    sortedDynamicStructure
                        .sortedBy {
                            // Sorting before grouping keeps keys ascending, e.g. ids 3, 1, 3 give
                            // keys 1 then 3, with both 3 entries together.
                            it.indexId
                        }.groupBy { it.indexId },
            )
        }
    }
}
