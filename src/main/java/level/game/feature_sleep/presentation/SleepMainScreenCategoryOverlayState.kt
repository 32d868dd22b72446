/*
 * Supplies category overlay visibility state that starts hidden (false).
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SleepMainScreenCategoryOverlayState : () -> MutableState<Boolean> {
    /**
     * Each call creates a new holder, so callers keep one to share visibility.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
