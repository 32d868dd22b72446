package level.game.level_core.screens.referral

import level.game.level_core.data.AccountStats
import level.game.level_core.data.ClaimRewardResponse
import level.game.level_core.data.ReferralFAQsListItem
import level.game.level_core.data.ReferralHistoryUser
import level.game.level_core.data.ReferralStatsResponse

/**
 * The referral screens' state: stats, FAQ and payout history from the backend, the share link, and
 * the payout form (UPI or bank) with each field's check (null while unchecked).
 */
data class ReferralScreenState(
    val referralStats: ReferralStatsResponse? = null,
    val faqs: List<ReferralFAQsListItem> = emptyList(),
    val paymentHistory: List<ReferralHistoryUser> = emptyList(),
    val accountStats: AccountStats? = null,
    val generatedLink: String = "",
    val selectedTab: Int = 0,
    val referredByCode: String = "",
    val upiId: String = "",
    val accountNumber: String = "",
    val ifsc: String = "",
    val name: String = "",
    val isValidUpi: Boolean? = null,
    val isValidAccountNumber: Boolean? = null,
    val isValidIfsc: Boolean? = null,
    val isValidName: Boolean? = null,
    val saveSecurely: Boolean = false,
    val showRewardDialog: Boolean = false,
    val claimResponse: ClaimRewardResponse? = null,
    val showTransactionHistory: Boolean = false,
    val message: String? = null,
    val isLoading: Boolean = false,
)
