/*
 * Focus-change callback: losing focus runs the IFSC check, while gaining focus runs the
 * scroll-to-bottom action instead.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusState

class NetBankingOptionFocusChange14(
    private val verifyIfsc: () -> Unit,
    private val scrollToBottom: () -> Unit
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) = if(!it.isFocused) verifyIfsc() else scrollToBottom()
}
