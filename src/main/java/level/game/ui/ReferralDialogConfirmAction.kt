package level.game.ui

import level.game.level_core.components.LevelContext

class ReferralDialogConfirmAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        // Confirm callback runs first; the reset that follows sets isVisible false and clears
        // the three amount strings.
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleReferralClaimRewards(
            isVisible = false,
            canWithdraw = levelContext.cashWithdrawable.value,
            referralClaimedHead = "",
            referralWithdrawHead = "",
            referralWithdrawTotalHead = "",
        )
    }
}
