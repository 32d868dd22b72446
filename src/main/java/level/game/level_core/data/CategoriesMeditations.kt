/*
 * Gson reads the getContentFromCategory JSON key into activities, a list of ActivityResponse
 * items.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class CategoriesMeditations(
    @SerializedName("getContentFromCategory")
    val activities: List<ActivityResponse>
)
