/*
 * A click modifier that scales while pressed. A remembered interaction source gives the pressed
 * state, and a LaunchedEffect keyed on it runs BounceClickAnimation on the remembered Animatable.
 * The graphics layer takes its scale from that Animatable, and clickable shares the interaction
 * source so its presses drive the state.
 */
package level.game.level_core.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

internal object BounceClickModifier {
    /**
     * Reads the State's current value; inside a snapshot-observing scope, the read is recorded.
     */
    fun isPressed(isPressed: State<Boolean>) = isPressed.value
}

/**
 * Shrinks the element to scaleDown while it is pressed and runs onClick on release.
 */
fun Modifier.bounceClick(scaleDown: Float = 0.9f, onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val animatable = remember { Animatable(1f) }
    // Keyed on the pressed value, each press or release cancels the running effect and starts a
    // new one.
    LaunchedEffect(isPressed.value) { BounceClickAnimation(animatable, scaleDown, isPressed)(this) }
    // indication = null drops the ripple, so the scale change is the only press feedback.
    graphicsLayer(BounceClickScaleLayer(animatable))
        .clickable(interactionSource = interactionSource, indication = null, onClick = BounceClickOnClick(onClick))
}
