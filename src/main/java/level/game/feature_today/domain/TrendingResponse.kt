/*
 * Holds one trending entry: an activity with position, pair and trending id, which Gson reads from
 * snake_case JSON keys via SerializedName.
 */
package level.game.feature_today.domain

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class TrendingResponse(
    val activity: ActivityResponse,
    @SerializedName("content_position")
    var contentPosition: Int,
    @SerializedName("content_pair")
    var contentPair: Int,
    @SerializedName("trending_id")
    var trendingId: Int
)
