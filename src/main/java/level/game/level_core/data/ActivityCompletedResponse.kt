/*
 * Holds an id, a message, a series and a coin count; every field is required.
 */
package level.game.level_core.data

data class ActivityCompletedResponse(
    val id: Int,
    val message: String,
    val series: Int,
    val coins: Int
)
