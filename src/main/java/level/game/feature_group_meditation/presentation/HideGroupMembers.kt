/*
 * Wraps a shared visibility state as a no-argument callback that hides the group member list.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.runtime.MutableState

internal class HideGroupMembers(
    private val areGroupMembersVisibleDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        areGroupMembersVisibleDelegate.value = false
    }
}
