/*
 * Sums horizontal drag deltas and fires at most one swipe callback per gesture, once the total
 * passes sensitivity in either direction.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

// Internal drag handler using Function2
internal class SwipeDragHandler(
    private val sensitivity: Int,
    private val onSwipeRight: () -> Unit,
    private val onSwipeLeft: () -> Unit,
    private val swipeOffset: MutableFloatState,
    private val gestureConsumed: MutableState<Boolean>
) : Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        val currentOffset = HorizontalSwipeDrag.swipeOffset(swipeOffset)
        HorizontalSwipeDrag.setSwipeOffset(swipeOffset, currentOffset + dragAmount)

        // With sensitivity 100, deltas 40, 40 and 30 total 110, so onSwipeRight runs; further
        // movement in the same drag fires nothing because the flag is set.
        if (HorizontalSwipeDrag.swipeOffset(swipeOffset) > sensitivity) {
            if (!HorizontalSwipeDrag.gestureConsumed(gestureConsumed)) {
                onSwipeRight()
                HorizontalSwipeDrag.setGestureConsumed(gestureConsumed, true)
            }
        } else if (HorizontalSwipeDrag.swipeOffset(swipeOffset) < -sensitivity) {
            if (!HorizontalSwipeDrag.gestureConsumed(gestureConsumed)) {
                onSwipeLeft()
                HorizontalSwipeDrag.setGestureConsumed(gestureConsumed, true)
            }
        }
    }
}
