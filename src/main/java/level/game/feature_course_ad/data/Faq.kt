/*
 * A question-and-answer pair marked serializable for kotlinx.serialization encoding and decoding.
 */
package level.game.feature_course_ad.data

import kotlinx.serialization.Serializable

@Serializable
data class Faq(
    val question: String,
    val answer: String
)
