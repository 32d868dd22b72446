/*
 * Continues with the UPI flow only when the verification result is true; false does nothing.
 */
package level.game.level_core.screens.referral

import kotlin.Unit

internal class ProceedIfVerified(
    private val proceedWithUPI: () -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(verified: Boolean) {
        if (verified) proceedWithUPI()
    }
}
