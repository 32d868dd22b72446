package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The signed-in user as the backend sends it (snake_case keys) and as UserDataRepository stores it.
 */
@Serializable
data class User(
    val uuid: String? = null,
    val user_id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val contact_number: String? = null,
    val phone_verified: Int? = null,
    val gender: String? = null,
    @SerializedName("age_group")
    val ageGroup: String? = null,
    val image_url: String? = null,
    val level: String? = null,
    val xp: String? = null,
    val xpoints: String? = null,
    val user_highest_streak: String? = null,
    val user_streak: String? = null,
    val coins: String? = null,
    val total_coins: Int? = null,
    val referred_by: String? = null,
    val referal_code: String? = null,
    val created_at: String? = null,
    val premium_till: String? = null,
    val jwt_token: String? = null,
    val promotion_enabled: Int? = null,
    val subscription_type: SubscriptionType? = null,
    val google_subscription: GoogleSubscriptionDetails? = null,
    val features: Features? = null,
)
