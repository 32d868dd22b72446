/*
 * Forwards a click straight to the referral-history navigation callback, with no arguments or
 * checks.
 */
package level.game.level_core.screens.referral

import kotlin.Unit

internal class NavigateToHistoryClick(
    private val navigateToReferralHistory: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        navigateToReferralHistory()
    }
}
