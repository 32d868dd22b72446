package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper

/** The referral credits as a count: none loaded yet, or a negative value, count as 0. */
internal fun normalizeReferralCredits(credits: Int?): Int = (credits ?: 0).coerceAtLeast(0)

/** The payout UPI id was saved: logged, then back to the referral page. */
internal fun EventHelper.onVpaUpdatedClicked(navController: NavHostController) {
    buttonClickedEvent("VPA Updated", "Bank Details", "UPI")
    navController.popBackStack()
}
