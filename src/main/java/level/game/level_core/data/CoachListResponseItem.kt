package level.game.level_core.data

/**
 * One coach in the coach lists; the cards show the name and thumbnail and open the coach by id.
 */
data class CoachListResponseItem(
    val id: Int,
    val name: String,
    val thumbnailUrl: String,
)
