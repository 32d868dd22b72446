/*
 * A callable object that flips the view model's save-securely setting each time it is invoked.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

internal class ToggleSaveSecurely(private val referralViewModel: ReferralViewModel) : () -> Unit {
    override fun invoke() {
        referralViewModel.toggleSaveSecurely()
    }
}
