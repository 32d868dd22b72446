/*
 * Pairs an id with referral history users; missing keys default to zero and an empty list.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class ReferralPaymentResponse (

        val id: Int = 0,
        @SerializedName("users")
        val users: List<ReferralHistoryUser> = listOf()
)
