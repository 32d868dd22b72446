/*
 * No-op callback object; invoking it does nothing for the referral dialog.
 */
package level.game.ui

object ReferralDialogDismissAction : () -> Unit{
    override fun invoke() {
        // do nothing
    }
}
