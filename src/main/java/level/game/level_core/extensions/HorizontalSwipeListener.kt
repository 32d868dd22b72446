/*
 * Attaches a horizontal swipe detector to a composable and keeps its running offset and consumed
 * flag in remembered state, so both survive recomposition.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Calls onDragToRight or onDragToLeft once per horizontal drag that moves further than sensitivity pixels.
 */
fun Modifier.horizontalSwipeListener(
    sensitivity: Int,
    onDragToRight: () -> Unit = HorizontalSwipeNoop1,
    onDragToLeft: () -> Unit = HorizontalSwipeNoop2
): Modifier = composed {
    // The offset and the flag are created once per composition and handed to the detector on every
    // restart of pointerInput.
    val swipeOffset = remember { mutableFloatStateOf(0f) }
    val gestureConsumed = remember { mutableStateOf(false) }
    // rememberUpdatedState lets the running detector call the newest callbacks without a restart,
    // because the lambdas below read them at call time.
    val onRight = rememberUpdatedState(onDragToRight)
    val onLeft = rememberUpdatedState(onDragToLeft)
    // pointerInput is keyed only on sensitivity, so a new sensitivity cancels and restarts the
    // detector, while new callbacks do not.
    pointerInput(sensitivity) {
        HorizontalSwipeDragDetector(swipeOffset, gestureConsumed, sensitivity, { onRight.value() }, { onLeft.value() })(this)
    }
}
