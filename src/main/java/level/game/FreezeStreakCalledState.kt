/*
 * Creates a new Compose boolean state, starting at false, on each call.
 */
package level.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FreezeStreakCalledState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
