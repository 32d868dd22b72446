/*
 * Stops a non-premium user from playing paid music. When the current music has isPaid equal to 1
 * and the user is not premium, it resets the player, stops the meditation service, pops the player
 * screen and opens the payment screen tagged as coming from Music.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal suspend fun checkPaidMusic(
    musicState: State<MusicScreenState>,
    levelContext: LevelContext,
    audioPlayerViewModel: AudioViewModel,
    context: Context,
    navController: NavHostController,
) {
    if (musicState.value.currentPlayedMusic != null) {
        if (musicState.value.currentPlayedMusic?.isPaid == 1 && !levelContext.isCurrentUserPremium
                .value
        ) {
            audioPlayerViewModel.resetStates()
            context.stopMeditationService()
            // Popping before navigating keeps the paid player off the back stack, so going back
            // from payment does not return to it.
            navController.popBackStack()
            navController.safeNavigate(
                Screens.PaymentParent(
                    imFrom = "Music"
                ), builder = SingleTopOptions
            )
        }
    }

}
