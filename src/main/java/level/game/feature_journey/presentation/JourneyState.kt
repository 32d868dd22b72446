/*
 * Holds one snapshot of the journey screen's state: description panel content, feedback input,
 * loaded journey data, last-stage flags, loading status and rating progress, with defaults for an
 * empty screen.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.data.Activity
import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.data.Series

/**
 * The var fields can change in place without copy(), and because a data class's equals includes
 * them, such a change alters how this instance compares.
 */
data class JourneyState(
    val descVis: Boolean = false,
    val descActivity: Activity? = null,
    val descSeries: Series? = null,
    val emojiSelected: Int = -1,
    val selectedOptions: List<String> = emptyList(),
    val feedbackText: String = "",
    val journeyItem: JourneyResponse = JourneyResponse(),
    val isLastStage: Boolean = false,
    val isLastJourney: Boolean = false,
    val isLastSeries: Boolean = false,
    val stageId: String = "",
    val seriesId: String = "",
    val isLoading: Boolean = false,
    var isScrolled: Boolean = false,
    var isFavorite: Boolean = false,
    var rating: Int = 0,
    var ratingText: String = "",
    var ratingSubmitted: Boolean = false
)
