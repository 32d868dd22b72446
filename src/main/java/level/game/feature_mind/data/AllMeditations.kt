/*
 * Meditation lists split into series and individual activities, filled by Gson; the JSON key
 * "activity" fills individuals.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class AllMeditations(
    val id:Int,
    val series:List<ActivityResponse>? = emptyList(),
    @SerializedName("activity")
    val individuals:List<ActivityResponse>? = emptyList()
)
