/*
 * Stop handler for the sleep player. When an activity is loaded, it hands navigation to
 * navigateConditionallyToPostActivity. In every case it then stops the meditation service, resets
 * audio state, requests an activities refresh and resets the sleep view model.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateConditionallyToPostActivity

class SleepStopAction internal constructor(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val levelContext: LevelContext,
    private val sleepViewModel: SleepViewModel,
    private val sleepToPlay: State<ActivityResponse?>,
    private val imFrom: String,
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) : Function0<Unit> {
    override fun invoke() {
        val sleep = sleepToPlay.value
        if (sleep != null) {
            navigateConditionallyToPostActivity(
                activityId = sleep.id.toString(),
                activityType = sleep.activityType ?: 5,
                activityTime = sleep.timeInSeconds.toString(),
                imFrom = imFrom,
                navController = navController,
                levelContext = levelContext,
                eventHelper = eventHelper,
            )
        }
        // This cleanup runs even when no activity is loaded, so stopping always leaves the player
        // reset.
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        levelContext.toggleRefreshActivitiesData(true)
        sleepViewModel.onEvent(SleepEvents.Reset)
    }
}
