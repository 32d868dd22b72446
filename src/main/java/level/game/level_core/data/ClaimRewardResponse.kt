package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/**
 * Modelo para la respuesta al reclamar recompensas.
 * Todos los campos tienen valores por defecto.
 */
data class ClaimRewardResponse(
    val id: Int = 0,
    val message: String = "",
    @SerializedName("total_reward")
    val totalReward: Int = 0,
    @SerializedName("claimed_reward")
    val claimedReward: Int = 0,
    @SerializedName("withdraw_pending")
    val withdrawPending: Boolean = false,
    @SerializedName("has_claimable_rewards")
    val hasClaimableRewards: Boolean = false
)
