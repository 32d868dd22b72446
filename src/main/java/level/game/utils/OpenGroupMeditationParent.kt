/*
 * Moves the user from the solo meditation player into the group meditation flow for the same
 * activity. It logs two page visits, calls stopMeditationService and resets audio state. Then, if
 * an activity is loaded, it replaces the player with the group screen.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class OpenGroupMeditationParent(
    private val eventHelper: EventHelper,
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val meditationViewModel: MeditationViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent(
            "Meditate With Friends",
            "Meditation Player"
        )
        eventHelper.pageVisitEvent(
            "Group Meditation",
            "Meditation Player"
        )
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        // When no activity is set, nothing navigates and the player stays on the back stack.
        // Missing fields get defaults: a null xp becomes 10, and a null name or url becomes an
        // empty string.
        meditationViewModel.activityToPlay.value?.let {
            navController.popBackStack()
            // The pop-up option also clears the stack up to and including the audio player route.
            navController.safeNavigate(
                Screens.GroupMeditationParent(
                    it.id.toString(),
                    it.name ?: "",
                    it.xp ?: 10,
                    it.activityUrl ?: ""
                ),
                SafeNavigateAudioPlayerPopUp
            )
        }
    }
}
