/*
 * Keyboard-action callback that clears focus from whichever field holds it and ignores the action
 * scope it is given.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class NetBankingOptionClearFocus11(
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) = focusManager.clearFocus()
}
