/*
 * Holds all journey screen state in one StateFlow and changes it only through onEvent. Each event
 * either copies new values in at once or launches a coroutine on viewModelScope for repository and
 * use-case calls. Journey and rating fetches set isLoading before the call and clear it after,
 * keeping the earlier data when the answer fails or carries none. Journey and rating requests are
 * sent as JWTs that jwtBuilder builds from their ids.
 */
package level.game.feature_journey.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_journey.domain.JourneyRepository
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/** The journey path, the description card of a tapped activity or series, and the journey rating. */
@HiltViewModel
class JourneyViewModel @Inject constructor(
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val jwtBuilder: JwtBuilder,
    private val journeyRepository: JourneyRepository,
    private val eventHelper: EventHelper
) : ViewModel() {
    private val _journeyState = MutableStateFlow(JourneyState())
    val journeyState = _journeyState.asStateFlow()

    /**
     * Events handled by launch return at once, and their results reach the state later; screens
     * see them by collecting journeyState.
     */
    fun onEvent(event: JourneyEvent) {
        when (event) {
            is JourneyEvent.FetchJourney -> loadJourney(event.journeyId, event.journeyCompleted)
            is JourneyEvent.LoadMore -> loadJourney(event.journeyId) {}
            is JourneyEvent.DescriptionCard -> {
                _journeyState.update {
                    it.copy(
                        descVis = event.isVisible, descActivity = event.activityItem, descSeries = event.seriesItem,
                        isLastStage = event.isLastStage, isLastJourney = event.isLastJourney, isLastSeries = event.isLastSeries,
                        stageId = event.stageId, seriesId = event.seriesId
                    )
                }
                // This return leaves onEvent itself: a card with no activity is stored, but no
                // favourite lookup is made.
                val activity = event.activityItem ?: return
                viewModelScope.launch {
                    val favorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                        activity.id.toString(), activity.activityType, event.seriesItem?.seriesId?.toString() ?: ""
                    )
                    _journeyState.update { it.copy(isFavorite = favorite) }
                }
            }
            is JourneyEvent.FeedbackOptionSelected -> _journeyState.update {
                // Selecting an option twice removes it. With A selected, A again leaves nothing
                // selected, and B gives A and B.
                val options = it.selectedOptions
                it.copy(selectedOptions = if (event.options in options) options - event.options else options + event.options)
            }
            is JourneyEvent.FeedbackTextChanged -> _journeyState.update { it.copy(feedbackText = event.text) }
            is JourneyEvent.EmojiSelected -> _journeyState.update { it.copy(emojiSelected = event.emojiIndex) }
            JourneyEvent.ToggleFavorite -> {
                // The snapshot is taken before the flip, so the activity and series sent are the
                // ones shown when the user tapped.
                val state = _journeyState.value
                val activity = state.descActivity ?: return
                // The flag flips at once, before the request, so the label changes without waiting
                // for the server.
                _journeyState.update { it.copy(isFavorite = !it.isFavorite) }
                viewModelScope.launch {
                    activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        activity.id.toString(), activity.activityType.toString(), state.descSeries?.seriesId?.toString() ?: ""
                    )
                }
            }
            is JourneyEvent.GetRating -> viewModelScope.launch {
                _journeyState.update { it.copy(isLoading = true) }
                val response = journeyRepository.getJourneyRating(ratingJwt(event.journeyId, event.seriesId, event.activityId))
                val rating = response.data
                _journeyState.update {
                    if (response.status == Status.SUCCESS && rating != null)
                        // A stored rating above 0 counts as already submitted: rating 4 locks the
                        // screen, while 0 leaves it editable.
                        it.copy(isLoading = false, rating = rating.rating, ratingText = rating.feedback, ratingSubmitted = rating.rating > 0)
                    else it.copy(isLoading = false)
                }
            }
            is JourneyEvent.Rating -> _journeyState.update { it.copy(rating = event.rating) }
            is JourneyEvent.RatingText -> _journeyState.update { it.copy(ratingText = event.text) }
            is JourneyEvent.RatingSubmit -> viewModelScope.launch {
                eventHelper.buttonClickedEvent("Submit", "Journey Rating")
                _journeyState.update { it.copy(isLoading = true) }
                // Read after isLoading is set, so rating and ratingText are the latest values the
                // user entered.
                val state = _journeyState.value
                val response = journeyRepository.saveJourneyRating(
                    ratingJwt(event.journeyId, event.seriesId, event.activityId, mapOf("rating" to state.rating, "feedback" to state.ratingText))
                )
                // ratingSubmitted follows only the save's status, so a failure leaves the screen
                // editable.
                _journeyState.update { it.copy(isLoading = false, ratingSubmitted = response.status == Status.SUCCESS) }
            }
        }
    }

    /**
     * The ids come first, so on a key clash the entry in extra wins, because Map plus keeps the
     * right-hand side.
     */
    private suspend fun ratingJwt(journeyId: Int, seriesId: Int, activityId: Int, extra: Map<String, Any> = emptyMap()) =
        jwtBuilder.createJwt(mapOf("journey_id" to journeyId, "series_id" to seriesId, "activity_id" to activityId) + extra)

    private fun loadJourney(journeyId: String, journeyCompleted: (Boolean) -> Unit) {
        viewModelScope.launch {
            _journeyState.update { it.copy(isLoading = true) }
            val response = journeyRepository.getJourney(jwtBuilder.createJwt(mapOf("journey_id" to journeyId)))
            val journey = response.data
            _journeyState.update {
                if (response.status == Status.SUCCESS && journey != null) it.copy(isLoading = false, journeyItem = journey)
                else it.copy(isLoading = false)
            }
            // The callback gets the journey's completed flag whenever the answer carries a
            // journey.
            if (journey != null) journeyCompleted(journey.completed)
        }
    }
}
