/*
 * Function object that hides a bottom sheet by setting the shared visibility flag to false.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.runtime.MutableState

internal class HideBottomSheetAction(
    private val isBottomSheetVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isBottomSheetVisible.value = false
    }
}
