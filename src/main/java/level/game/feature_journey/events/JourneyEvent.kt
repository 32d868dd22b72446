/*
 * Lists, as one sealed set, every action the journey screen can send, so a when over JourneyEvent
 * must handle each case. Most events carry the ids or user input their action needs. Fetching
 * reports completion back through a callback.
 */
package level.game.feature_journey.events

import level.game.feature_journey.data.Activity
import level.game.feature_journey.data.Series

sealed interface JourneyEvent {
    /**
     * Because journeyCompleted is a lambda, equality and hashing of this data class compare it by
     * reference.
     */
    data class FetchJourney(val journeyId: String, val journeyCompleted: (Boolean) -> Unit) :
        JourneyEvent

    data class DescriptionCard(
        val isVisible: Boolean,
        val activityItem: Activity?,
        val isLastStage: Boolean,
        val isLastJourney: Boolean,
        val isLastSeries: Boolean,
        val stageId: String,
        val seriesId: String,
        val seriesItem: Series? = null,
    ) :
        JourneyEvent

    data class LoadMore(val journeyId: String, val fromTapForMore: Boolean = false) : JourneyEvent
    data class FeedbackOptionSelected(val options: String) : JourneyEvent
    data class FeedbackTextChanged(val text: String) : JourneyEvent
    data class EmojiSelected(val emojiIndex: Int) : JourneyEvent
    data object ToggleFavorite : JourneyEvent {
        override fun toString(): String {
            return "ToggleFavorite"
        }
    }

    /**
     * GetRating and RatingSubmit take numeric ids, while FetchJourney and LoadMore take the
     * journey id as a String.
     */
    data class GetRating(val journeyId: Int, val seriesId: Int, val activityId: Int) : JourneyEvent
    data class Rating(val rating: Int) : JourneyEvent
    data class RatingText(val text: String) : JourneyEvent
    data class RatingSubmit(val journeyId: Int, val seriesId: Int, val activityId: Int) :
        JourneyEvent
}
