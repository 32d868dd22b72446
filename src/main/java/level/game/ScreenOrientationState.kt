/*
 * Creates a new Compose int state starting at 1; LevelUiBoxContent uses it as its rememberSaveable
 * orientation initializer.
 */
package level.game

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

object ScreenOrientationState : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(1)
}
