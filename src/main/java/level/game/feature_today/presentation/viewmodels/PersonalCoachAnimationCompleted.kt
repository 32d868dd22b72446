/*
 * Supplies a new Compose mutable state, starting at false, every time the object is invoked.
 */
package level.game.feature_today.presentation.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PersonalCoachAnimationCompleted : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
