/*
 * Reacts to a download count by opening the download-exhausted dialog through the level context.
 * Two new callback objects are passed with it, built from the same context, player view model,
 * navigator and event helper.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

internal class DownloadExhaustedHandler(
    private val context: Context,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) : (Int) -> Unit {
    /**
     * The count goes into the text ahead of a localized suffix, so 5 gives "You have downloaded
     * all 5 " then the resource string; zero or negative counts show as given.
     */
    override fun invoke(downloadCount: Int) {
        levelContext.toggleDownloadExhaustedDialog(
            true,
            StopAndNavigateToPaymentFromExhausted(context, audioPlayerViewModel, navController, eventHelper),
            DismissDownloadExhaustedDialog(levelContext),
            "You have downloaded all $downloadCount ${context.getString(R.string.downloadExhausted)}"
        )
    }
}
