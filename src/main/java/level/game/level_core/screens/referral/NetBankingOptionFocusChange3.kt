/*
 * Runs the name check when a field loses focus; gaining focus does nothing.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusState

class NetBankingOptionFocusChange3(
    private val verifyName: () -> Unit
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) = if(!it.isFocused) verifyName() else Unit
}
