/*
 * Reads and writes a swipe offset and a gesture-consumed flag through the Compose state holders
 * passed in, so the object itself keeps no state of its own.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Every member takes its state holder as an argument, so one object can serve any number of
 * listeners.
 */
internal object HorizontalSwipeDrag {
    fun swipeOffset(swipeOffset: MutableFloatState): Float = swipeOffset.floatValue

    fun setSwipeOffset(swipeOffset: MutableFloatState, value: Float) {
        swipeOffset.floatValue = value
    }

    fun gestureConsumed(gestureConsumed: MutableState<Boolean>): Boolean = gestureConsumed.value

    fun setGestureConsumed(gestureConsumed: MutableState<Boolean>, value: Boolean) {
        gestureConsumed.value = value
    }
}
