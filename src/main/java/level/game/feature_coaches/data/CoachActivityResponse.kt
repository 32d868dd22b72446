package level.game.feature_coaches.data

import level.game.level_core.domain.ActivityResponse

/** A coach's page: who they are, their series and their single activities. */
data class CoachActivityResponse(
    val coach: CoachDetails,
    val series: List<ActivityResponse> = emptyList(),
    val activities: List<ActivityResponse> = emptyList()
)

data class CoachDetails(
    val id: Int,
    val name: String? = null,
    val thumbnail: String? = null,
    val description: String? = null
)
