/*
 * Resets a swipe by writing offset 0f and consumed false, so the next drag starts from zero and
 * can fire again.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

// Internal callback class
internal class ResetSwipeState(
    private val swipeOffset: MutableFloatState,
    private val gestureConsumed: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        HorizontalSwipeDrag.setSwipeOffset(swipeOffset, 0f)
        HorizontalSwipeDrag.setGestureConsumed(gestureConsumed, false)
    }
}
