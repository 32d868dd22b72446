/*
 * Sets the produced state straight to the target, with no animation or transformation.
 */
package level.game.level_core.components

import androidx.compose.runtime.ProduceStateScope

private suspend fun ProduceStateScope<Any?>.animateInfinitelyTargetProducer(targetState: Any?) {
    value = targetState
}
