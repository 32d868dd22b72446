/*
 * Creates a new Compose string state, starting as an empty string, on each call.
 */
package level.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object CourseAdsParamState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
