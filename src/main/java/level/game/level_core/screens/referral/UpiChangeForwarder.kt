/*
 * Passes each UPI text edit unchanged to the wrapped change callback.
 */
package level.game.level_core.screens.referral

import kotlin.Unit

internal class UpiChangeForwarder(
    private val onUpiChange: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        onUpiChange(it)
    }
}
