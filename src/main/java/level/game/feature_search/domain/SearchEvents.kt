/*
 * A sealed set of search-screen events, so handlers can match every case exhaustively.
 */
package level.game.feature_search.domain

sealed interface SearchEvents {
    data class SearchQueryChanged(val searchQuery: String) : SearchEvents
}
