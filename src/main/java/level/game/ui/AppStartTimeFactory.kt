/*
 * Creates a new Compose long state starting at zero on each invoke.
 */
package level.game.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

internal object AppStartTimeFactory : () -> MutableLongState {
    override fun invoke(): MutableLongState = mutableLongStateOf(0L)
}
