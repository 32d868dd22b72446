/*
 * Pop-up rule that also removes the audio player destination itself.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object PopUpToAudioPlayerInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
