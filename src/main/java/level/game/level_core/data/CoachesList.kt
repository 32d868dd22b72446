package level.game.level_core.data

/**
 * The coach screen's list: the three top coaches and the rest to explore.
 */
data class CoachesList(
    val top3Coaches: List<CoachListResponseItem>,
    val exploreCoachList: List<CoachListResponseItem>,
)
