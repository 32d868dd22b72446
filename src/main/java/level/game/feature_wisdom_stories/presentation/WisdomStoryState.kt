/*
 * Wisdom stories screen state: a loading flag plus the displayed stories, empty by default.
 */
package level.game.feature_wisdom_stories.presentation

import level.game.level_core.domain.ActivityResponse

data class WisdomStoryState(
    val isLoading: Boolean = false,
    val wisdomStories: List<ActivityResponse> = emptyList()
)
