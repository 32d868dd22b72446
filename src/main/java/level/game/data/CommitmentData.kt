package level.game.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.CommitmentStreak

/**
 * The user's streak commitment: one entry per committed day, and how many freezes the commitment
 * grants in all.
 */
data class CommitmentData(
    @SerializedName("commitment_days") val commitmentDays: List<CommitmentStreak> = emptyList(),
    @SerializedName("total_freeze_count") val totalFreezeCount: Int = 0
)
