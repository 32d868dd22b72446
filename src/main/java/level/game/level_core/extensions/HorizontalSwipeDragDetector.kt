/*
 * Pointer-input block that listens for horizontal drags. It feeds each drag delta to a
 * SwipeDragHandler and resets the shared offset and consumed flag when a drag ends or is
 * cancelled.
 */
package level.game.level_core.extensions

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// Internal suspend function for detection
internal class HorizontalSwipeDragDetector(
    private val swipeOffset: MutableFloatState,
    private val gestureConsumed: MutableState<Boolean>,
    private val sensitivity: Int,
    private val onSwipeRight: () -> Unit,
    private val onSwipeLeft: () -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(p1: PointerInputScope) {
        // The reset and the handler share the caller's swipeOffset and gestureConsumed state, so
        // the reset clears exactly what the handler accumulates.
        val resetFn = ResetSwipeState(swipeOffset, gestureConsumed)
        val dragHandlerFn = SwipeDragHandler(
            sensitivity, onSwipeRight, onSwipeLeft, swipeOffset, gestureConsumed
        )
        // Both drag end and drag cancel reset the offset and consumed flag.
        p1.detectHorizontalDragGestures(
            onDragEnd = resetFn,
            onDragCancel = resetFn,
            onHorizontalDrag = dragHandlerFn
        )
    }
}
