/*
 * Body of the appraise call, serialized by Gson under the key user_id.
 */
package level.game.feature_performance.data

import com.google.gson.annotations.SerializedName

data class AppraiseRequest(
    @SerializedName("user_id") val userId: String,
)
