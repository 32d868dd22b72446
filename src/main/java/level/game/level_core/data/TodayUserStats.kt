/*
 * Holds the three integer totals nested under userState in TodayStatsResponse.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class TodayUserStats(
    @SerializedName("total_time") val totalTime: Int,
    @SerializedName("total_xp") val totalXp: Int,
    @SerializedName("streak") val streak: Int
)
