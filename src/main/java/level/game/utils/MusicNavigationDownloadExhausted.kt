/*
 * Shows the download-exhausted dialog with a title built from the count, wiring its confirm to the
 * payment flow and its cancel to a dismiss that clears the dialog.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

class MusicNavigationDownloadExhausted(
    private val context: Context,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // The title joins the count with a string resource, so 5 gives "You have downloaded all 5
        // " followed by that resource text.
        val title = "You have downloaded all $it ${
            context.getString(
                R.string.downloadExhausted
            )
        }"

        // Arguments are positional: the visible flag, then confirm, then cancel, then title.
        levelContext.toggleDownloadExhaustedDialog(
            true,
            MusicNavigationDownloadExhaustedPayment(
                context = context,
                audioPlayerViewModel = audioPlayerViewModel,
                navHostController = navHostController,
                eventHelper = eventHelper
            ),
            MusicNavigationDownloadExhaustedDismiss(
                levelContext
            ),
            title
        )
    }
}
