/*
 * Holds the search screen's state as StateFlows and Compose state lists. A typed query refreshes
 * the on-device suggestions and, unless blank, starts a search that waits 300 ms first; a picked
 * category searches at once. Only one search runs at a time, because each new one cancels the one
 * held in searchJob. The suggestions store is initialised once, when the view model is built, and
 * every later use waits for that; onCleared closes its session.
 */
package level.game.feature_search.presentaion

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import level.game.feature_search.data.PreviousSearchesManager
import level.game.feature_search.data.SearchQuery
import level.game.feature_search.domain.SearchRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.SearchResponse
import level.game.level_core.networking.Status

/**
 * The search screen's state: the query and its results from the backend, the categories of the
 * current activity type, and the earlier queries (kept on the device) offered as suggestions.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val searchRepo: SearchRepo,
    private val jwtBuilder: JwtBuilder,
    private val previousSearchesManager: PreviousSearchesManager
) : ViewModel() {
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _searchResults = MutableStateFlow<List<SearchResponse>>(emptyList())
    val searchResults: StateFlow<List<SearchResponse>> = _searchResults.asStateFlow()

    private val _currentSelectedCategory = MutableStateFlow("")
    val currentSelectedCategory: StateFlow<String> = _currentSelectedCategory.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    val categories = mutableStateListOf<String>()
    val currentSearchSuggestions = mutableStateListOf<String>()

    /**
     * 0 sends no activity type with a search and is saved as 0.0 with stored queries.
     */
    private var currentActivityType = 0
    private var searchJob: Job? = null
    /**
     * Started at construction; each use of the manager joins this first, so it never runs before
     * init has finished.
     */
    private val managerReady = viewModelScope.launch { previousSearchesManager.init() }

    /**
     * The JWT carries the activity type. On success the list is replaced by each category's "name"
     * value, skipping categories without one; on failure the old list stays.
     */
    fun loadCategories(activityType: Int) {
        viewModelScope.launch {
            val response = searchRepo.getCategories(jwtBuilder.createJwt(mapOf("activity_type" to activityType)))
            if (response.status == Status.SUCCESS) {
                categories.clear()
                categories.addAll(response.data?.categories.orEmpty().mapNotNull { it["name"] })
            }
        }
    }

    /**
     * Only stored: it applies to the next search and the next saved query, not to results already
     * shown.
     */
    fun updateCurrentActivityType(activityType: Int) {
        currentActivityType = activityType
    }

    /** A category is searched like a typed query. */
    fun onCategorySelected(category: String) {
        _currentSelectedCategory.value = category
        search(category, debounce = false)
    }

    fun deselectCategory() {
        // searchJob still points at the cancelled job, so its finally block passes the identity
        // check and clears isLoading.
        searchJob?.cancel()
        _currentSelectedCategory.value = ""
        _searchResults.value = emptyList()
    }

    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
        viewModelScope.launch {
            managerReady.join()
            // Matching records can share a text, since each save gets a new random id; distinct
            // keeps one suggestion per text.
            val earlier = previousSearchesManager.getSearchQueries(query).map { it.query }.distinct()
            currentSearchSuggestions.clear()
            currentSearchSuggestions.addAll(earlier)
        }
        // Blank means empty or only whitespace; results are cleared without asking the backend.
        if (query.isBlank()) {
            searchJob?.cancel()
            _searchResults.value = emptyList()
        } else {
            search(query, debounce = true)
        }
    }

    fun saveSearchQueryLocally() {
        val query = _searchQuery.value.trim()
        if (query.isEmpty()) return
        viewModelScope.launch {
            managerReady.join()
            previousSearchesManager.saveSearchQuery(
                SearchQuery(
                    id = UUID.randomUUID().toString(),
                    namespace = "my_search_queries",
                    score = 1,
                    timestamp = System.currentTimeMillis(),
                    query = query,
                    activityType = currentActivityType.toDouble()
                )
            )
        }
    }

    private fun search(query: String, debounce: Boolean) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                // A keystroke during this delay cancels the job, so typing "y", "yo", "yog" 100 ms
                // apart sends only "yog", 300 ms after the last key.
                if (debounce) delay(300)
                _isLoading.value = true
                // The backend gets "" for 0 and the number as text otherwise, e.g. 3 becomes "3".
                val activityType = if (currentActivityType == 0) "" else currentActivityType.toString()
                val response = searchRepo.getSearchedData(jwtBuilder.createJwt(emptyMap()), query, activityType)
                _searchResults.value = if (response.status == Status.SUCCESS) response.data.orEmpty() else emptyList()
            } finally {
                // Only the job still stored in searchJob clears the flag; one already replaced by
                // a newer search leaves it to that search.
                if (searchJob === coroutineContext[Job]) _isLoading.value = false
            }
        }
    }

    override fun onCleared() {
        previousSearchesManager.closeSession()
    }
}
