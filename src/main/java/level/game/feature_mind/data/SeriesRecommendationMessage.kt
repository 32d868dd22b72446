/*
 * Groups a list of SeriesRecommendation entries under one numeric id.
 */
package level.game.feature_mind.data

data class SeriesRecommendationMessage(
    val id: Int,
    val message: List<SeriesRecommendation>
)
