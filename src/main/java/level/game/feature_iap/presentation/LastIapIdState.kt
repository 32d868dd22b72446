/*
 * Supplies a new Compose mutable state holding an empty string on each call.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object LastIapIdState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
