/*
 * Passes each account-number string it receives, unchanged, to the wrapped change callback.
 */
package level.game.level_core.screens.referral

import kotlin.Unit

internal class AccountNumberChangeForwarder(
    private val onAccountNumberChange: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        onAccountNumberChange(it)
    }
}
