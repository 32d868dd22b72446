/*
 * Gson model whose activity list is read from the JSON field recentAddedSleep.
 */
package level.game.feature_sleep.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class RecentlyAddedSleep(
    @SerializedName("recentAddedSleep")
    val activities: List<ActivityResponse>
)
