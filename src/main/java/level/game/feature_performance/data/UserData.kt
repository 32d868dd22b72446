/*
 * Carries one user's entry as Gson reads it from JSON, mapping snake_case keys onto the Kotlin
 * properties.
 */
package level.game.feature_performance.data

data class UserData(
    @com.google.gson.annotations.SerializedName("user_id") val userId: String,
    @com.google.gson.annotations.SerializedName("name") val name: String,
    @com.google.gson.annotations.SerializedName("image_url") val imageUrl: String?,
    @com.google.gson.annotations.SerializedName("score") val score: Int,
    @com.google.gson.annotations.SerializedName("last_tier") val lastTier: Int,
    @com.google.gson.annotations.SerializedName("applause") val applause: Int,
    @com.google.gson.annotations.SerializedName("is_applauded") val isApplauded: Boolean,
)
