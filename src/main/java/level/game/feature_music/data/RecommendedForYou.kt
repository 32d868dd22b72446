/*
 * Wraps one recommendations payload in a response field; data class equality compares that nested
 * value.
 */
package level.game.feature_music.data

data class RecommendedForYou(val response: RecommendedForYouResponse)
