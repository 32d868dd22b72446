/*
 * Sets the bank section's expanded flag to the given value; collapsing it leaves the UPI flag
 * untouched, so both sections can end up closed.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState
import kotlin.Unit

// Expanding the bank section collapses the UPI section.
internal class BankUpiExclusiveToggle(
    private val isBankExpanded: MutableState<Boolean>,
    private val isUPIExpanded: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(expanded: Boolean) {
        isBankExpanded.value = expanded
        if (expanded) isUPIExpanded.value = false
    }
}
