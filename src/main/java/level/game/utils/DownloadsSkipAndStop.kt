package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsSkipAndStop(
    private val navController: NavHostController,
    private val musicViewModel: AudioViewModel,
    private val context: Context,
    private val downloadedActivity: State<ActivityResponse?>,
    private val eventHelper: EventHelper
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The skip event is logged only when a downloaded activity is present; navigation and
        // stopping run either way.
        downloadedActivity.value?.let {
            eventHelper.activityEvent(
                it.coachName.orEmpty(),
                "Sleep",
                EventHelper.ActivityAction.Skip,
                "My Download",
                "Sleep",
                it.id.toString(),
                it.name.orEmpty(),
                it.activityUrl.toString(),
                it.category.toString(),
                TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0L)
                    .toString(),
                "",
                ""
            )
        }
        navController.popBackStack()
        musicViewModel.resetStates()
        context.stopMeditationService()
    }
}
