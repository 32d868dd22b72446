/*
 * Navigation options that pop the back stack up to and including the audio player screen, via
 * PopUpToAudioPlayerInclusive.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object SafeNavigateAudioPlayerPopUp : (NavOptionsBuilder) -> Unit {
    override fun invoke(safeNavigate: NavOptionsBuilder) {
        safeNavigate.popUpTo(Screens.AudioPlayerScreen, PopUpToAudioPlayerInclusive)
    }
}
