/*
 * Exposes three animated float states as plain properties. Each getter reads the current State
 * value when accessed, so reads during composition still track changes.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.runtime.State

private class TransitionData(
    private val rotationState: State<Float>,
    private val animateFrontState: State<Float>,
    private val animateBackState: State<Float>,
) {
    val rotation: Float get() = rotationState.value
    val animateFront: Float get() = animateFrontState.value
    val animateBack: Float get() = animateBackState.value
}
