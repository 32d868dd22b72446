/*
 * Calls the verification callback each time it receives a focus state that is not focused; focused
 * states are ignored.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusState
import kotlin.Unit

internal class FocusLostVerifyAccount(
    private val verifyAccountNumber: () -> Unit
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        if (it.isFocused.not()) {
            verifyAccountNumber()
        }
    }
}
