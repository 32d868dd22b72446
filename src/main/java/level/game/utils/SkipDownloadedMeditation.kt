/*
 * Handles skipping a downloaded meditation. When the State holds an activity, it logs a Skip
 * analytics event tagged "My Download". In every case it then stops the meditation service, resets
 * the audio player's state and pops the navigation back stack.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class SkipDownloadedMeditation(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val downloadedActivity: State<ActivityResponse?>,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        val activity = downloadedActivity.value
        // Only the analytics event depends on the activity. The duration field is whole minutes of
        // timeInSeconds, or 0 when it is null.
        if (activity != null) {
            eventHelper.activityEvent(
                activity.coachName.orEmpty(),
                "Meditation",
                EventHelper.ActivityAction.Skip,
                "My Download",
                "Meditation",
                activity.id.toString(),
                activity.name.orEmpty(),
                activity.activityUrl.toString(),
                activity.category.toString(),
                TimeUnit.SECONDS.toMinutes(activity.timeInSeconds?.toLong() ?: 0L).toString(),
                "",
                ""
            )
        }
        // Teardown runs outside the null check, so skipping still leaves the screen even when no
        // activity is set.
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
    }
}
