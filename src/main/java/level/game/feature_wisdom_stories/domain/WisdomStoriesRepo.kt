package level.game.feature_wisdom_stories.domain

import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource

interface WisdomStoriesRepo {
    suspend fun getWisdomStories(jwtToken: String): Resource<List<ActivityResponse>>

    /** Stories whose search matches the query, flattened from the search's per-category groups. */
    suspend fun searchWisdomStories(jwtToken: String, searchQuery: String): Resource<List<ActivityResponse>>
}
