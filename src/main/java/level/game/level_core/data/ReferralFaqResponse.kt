/*
 * Wraps the referral FAQ entries with the response's message and status strings.
 */
package level.game.level_core.data

data class ReferralFaqResponse (
        val data: List<ReferralFAQsListItem>,
        val message: String,
        val status: String
)
