/*
 * Sets the UPI section's expanded flag to the given value; collapsing it never reopens the bank
 * section, so both may be closed.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState
import kotlin.Unit

// Expanding the UPI section collapses the bank section.
internal class UpiExclusiveToggle(
    private val isUPIExpanded: MutableState<Boolean>,
    private val isBankExpanded: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(expanded: Boolean) {
        isUPIExpanded.value = expanded
        if (expanded) isBankExpanded.value = false
    }
}
