/*
 * Creates a fresh Compose boolean state that starts at false, the type navigateOnStart takes as
 * its navigated argument.
 */
package level.game.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object NavigatedStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
