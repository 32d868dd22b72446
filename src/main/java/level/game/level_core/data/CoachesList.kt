package level.game.level_core.data

data class CoachesList(
    val exploreCoachList: List<CoachListResponseItem>,
    val top3Coaches: List<CoachListResponseItem>
)
