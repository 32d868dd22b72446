/*
 * Factory for a visibility flag that starts false; each call returns a new, unshared state.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EditPreferencesVisibilityState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
