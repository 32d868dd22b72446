/*
 * Brings the music screen's current track in line with the audio player's selection by looking the
 * player's track id up among the category activities. For a paid match and a non-premium user it
 * also opens the payment screen. State is only read here, and the change goes back through a music
 * screen event.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class MusicNavigationAutoSelect(
    private val audioPlayerViewModel: AudioViewModel,
    private val musicState: State<MusicScreenState>,
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val context: Context,
    private val musicViewModel: MusicViewModel
) {
    /**
     * Does nothing when the player has no track name or the ids already match; with no current
     * music, "null" is compared against the track id, so a selected id such as "42" still goes
     * ahead.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (audioPlayerViewModel.currentSelectedAudio.trackName.isNotEmpty()) {
            if (musicState.value.currentPlayedMusic?.id.toString()
                != audioPlayerViewModel.currentSelectedAudio.trackId
            ) {
                musicState.value.categoryActivities.find {
                    it.id.toString() == audioPlayerViewModel.currentSelectedAudio.trackId
                }?.let { activity ->
                    if (activity.isPaid == 1 && !levelContext.isCurrentUserPremium.value) {
                        eventHelper.pageVisitEvent("Payment", "Music")
                        navHostController.safeNavigate(
                            Screens.PaymentParent(imFrom = "Music")
                        )
                        context.stopMeditationService()
                    }
                    // This runs for paid matches too, after the payment navigation.
                    musicViewModel.onEvent(
                        MusicScreenEvents.UpdateCurrentPlayingMusic(activity)
                    )
                }
            }
        }
    }
}
