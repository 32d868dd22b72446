/*
 * Each call creates a fresh Compose state holder for selector visibility that starts hidden.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object CategorySelectorVisibleInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
