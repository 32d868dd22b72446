/*
 * User actions for the wisdom stories screen: loading stories or searching.
 */
package level.game.feature_wisdom_stories.presentation

sealed interface WisdomStoryEvents {
    data object GetWisdomStories : WisdomStoryEvents
    data class OnSearch(val searchQuery: String) : WisdomStoryEvents
}
