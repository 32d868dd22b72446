/*
 * Turns screen events into one request at a time. Each event cancels the load in flight, fetches
 * with a fresh JWT, and writes the result into the state flow that the screen collects.
 */
package level.game.feature_wisdom_stories.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.networking.Status

/**
 * Loads the wisdom stories, or the stories matching a search; a blank search loads the full list.
 */
@HiltViewModel
class WisdomStoriesViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val wisdomStoriesRepo: WisdomStoriesRepo
) : ViewModel() {
    private val _state = MutableStateFlow(WisdomStoryState())
    val state = _state.asStateFlow()
    private var loadJob: Job? = null

    fun onEvent(event: WisdomStoryEvents) {
        // Cancelling first means that when typing fires several searches in a row, only the last
        // one's result reaches the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val jwt = jwtBuilder.createJwt(emptyMap())
            // Any event other than a non-blank search loads the full list, and that includes an
            // OnSearch holding "" or only spaces.
            val response = when {
                event is WisdomStoryEvents.OnSearch && event.searchQuery.isNotBlank() ->
                    wisdomStoriesRepo.searchWisdomStories(jwt, event.searchQuery)
                else -> wisdomStoriesRepo.getWisdomStories(jwt)
            }
            // If this job was cancelled while the request ran, this throws instead of writing an
            // older result over a newer one.
            ensureActive()
            _state.update {
                // On failure the stories already shown stay, and only the loading flag clears.
                if (response.status == Status.SUCCESS) it.copy(isLoading = false, wisdomStories = response.data.orEmpty())
                else it.copy(isLoading = false)
            }
        }
    }
}
