/*
 * Carries an activity type and a user id, which defaults to "test" if no value is passed.
 */
package level.game.feature_mind.data

data class RecommendationRequest(
    val userId: String = "test",
    val activityType: String,
)
