/*
 * Parses a trending page reply, with its title, thumbnail, totals and a list of ActivityResponse
 * items.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class TrendingActivityResponse(
    val page: String,
    @SerializedName("trending")
    val trendingPlaylistName: String,
    @SerializedName("thumbnail")
    val trendingPlaylistThumbnail: String,
    val totalActivities: Int,
    val totalXp: Int,
    val data: List<ActivityResponse>
)
