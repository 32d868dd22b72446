/*
 * Sets scrollPlayer true only for the exact string "1"; anything else, even "true", sets it false.
 */
package level.game.utils

import androidx.compose.runtime.MutableState

private fun SeriesShouldScrollUpdater(shouldScroll: String, scrollPlayer: MutableState<Boolean>) {
    var newShouldScrollState = shouldScroll == "1"
    scrollPlayer.value = newShouldScrollState
}
