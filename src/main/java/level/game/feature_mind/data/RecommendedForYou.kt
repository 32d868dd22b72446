/*
 * Wraps a single RecommendedForYouResponse under the property named response.
 */
package level.game.feature_mind.data

data class RecommendedForYou(
    val response: RecommendedForYouResponse
)
