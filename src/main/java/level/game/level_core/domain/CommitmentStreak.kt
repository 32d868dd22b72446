/*
 * Holds a dated streak entry whose activity, reward, claim, last-day, freeze and skip flags Gson
 * reads from JSON, renaming activity_completed.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class CommitmentStreak(
    val date: String,
    @SerializedName("activity_completed") val activityCompleted: Boolean,
    val reward: Boolean,
    val claimed: Boolean,
    @SerializedName("isLastDay") val isLastDay: Boolean,
    @SerializedName("isFreeze") val isFreeze: Boolean,
    @SerializedName("isActivitySkipped") val isActivitySkipped: Boolean
)
