/*
 * Runs the stored cancel callback when set, then calls toggleReferralClaimRewards with nulls,
 * false, the current cashWithdrawable value and three empty strings.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

class ReferralDialogCancelAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleReferralClaimRewards(
            null,
            null,
            false,
            levelContext.cashWithdrawable.value,
            "",
            "",
            "",
        )
    }
}
