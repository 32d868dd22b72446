/*
 * Publishes the given string as the produced state value, unchanged and immediately.
 */
package level.game.level_core.components

import androidx.compose.runtime.ProduceStateScope

private suspend fun ProduceStateScope<String>.animatedPlaceHolderTargetProducer(targetState: String) {
    value = targetState
}
