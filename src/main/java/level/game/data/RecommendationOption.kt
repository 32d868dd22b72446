/*
 * Plain data for one recommendation: its name, image URL and integer activity type.
 */
package level.game.data

data class RecommendationOption(
    val name: String,
    val imageUrl: String,
    val activityType: Int
)
