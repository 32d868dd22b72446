/*
 * Gson-mapped reply to giving applause, carrying an id, a server message and an applause count.
 */
package level.game.feature_profile.domain

data class GaveAppreciateData(
    val id: Int,
    val message: String,
    val applause: Int,
)
