/*
 * Holds an id, a message and a list of Data entries.
 */
package level.game.level_core.data

data class ActivityWeeklyStats(
    val data: List<Data>,
    val id: Int,
    val message: String
)
