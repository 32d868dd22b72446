/*
 * Describes one entry of the tasks list in TodayStatsResponse, keyed by questionId and carrying
 * its own completed flag.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class TodayTaskItem(
    @SerializedName("question_id") val questionId: Int,
    @SerializedName("question") val question: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("completed") val completed: Boolean
)
