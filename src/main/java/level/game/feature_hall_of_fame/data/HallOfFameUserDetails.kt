package level.game.feature_hall_of_fame.data

import com.google.gson.annotations.SerializedName

/** A user listed in the hall of fame, with the streak that put them there. */
data class HallOfFameUserDetails(
    @SerializedName("uuid") val uuid: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("level") val level: String = "",
    @SerializedName("user_streak") val userStreak: Int = 0,
)
