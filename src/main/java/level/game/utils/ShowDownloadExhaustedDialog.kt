/*
 * Shows the download-exhausted dialog and wires its two buttons to other function objects. Confirm
 * stops playback and goes to payment, and cancel hides the dialog again.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

class ShowDownloadExhaustedDialog(
    private val context: Context,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
): (Int) -> Unit {
    override fun invoke(myActivities: Int) {
        levelContext.toggleDownloadExhaustedDialog(
            true,
            confirmAction = StopAndNavigateToPaymentFromExhausted(
                context,
                audioPlayerViewModel,
                navHostController,
                eventHelper
            ),
            cancelAction = DismissDownloadExhaustedDialog(levelContext),
            downloadExhaustedDialogText = "You have downloaded all $myActivities ${context.getString(
                R.string.downloadExhausted)}"

        )
    }
}
