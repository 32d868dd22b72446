/*
 * Factory that returns a new Boolean Compose state, initialised to false, on every call.
 */
package level.game.feature_coaches.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CoachDetailsOpenOrDismissedInit : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
