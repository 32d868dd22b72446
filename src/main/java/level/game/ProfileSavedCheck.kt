/*
 * Initialises eventHelper once per state holder, then sets the flag so later calls skip
 * initialisation.
 */
package level.game

import androidx.compose.runtime.MutableState

internal suspend fun MainActivity.ProfileSavedCheck(isProfileSavedState: MutableState<Boolean>) {
    if (!isProfileSavedState.value) {
        eventHelper.initialise(this)
        isProfileSavedState.value = true
    }
}
