/*
 * Serializable email, contact, order and user ids; the snake_case property names become the
 * serialized keys.
 */
package level.game.feature_course_ad.data

import kotlinx.serialization.Serializable

@Serializable
data class CoursePurchaseSuccessBody(
    val email: String,
    val contact: String,
    val order_id: String,
    val user_id: String,
)
