/*
 * Shows the download-for-premium dialog. Its confirm action stops playback and goes to payment,
 * and its cancel action closes the dialog through ClosePremiumDialog.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

class ShowPremiumDownloadDialog(
    private val levelContext: LevelContext,
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
): () -> Unit {
    override fun invoke() {
        // The description text is written into LevelContext before the dialog is toggled on, so
        // the state already holds it when the visible flag changes to true.
        levelContext.downloadDialogDescriptionText.value =
            context.getString(R.string.upgradeForFeature2)
        levelContext.toggleDownloadAvailableForPremiumDialog(
            true,
            confirmAction = StopAndNavigateToPaymentFromPremium(
                context,
                audioPlayerViewModel,
                navHostController,
                eventHelper
            ),
            cancelAction = ClosePremiumDialog(levelContext)
        )
    }
}
