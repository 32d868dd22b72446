/*
 * Opens the premium-only download dialog. It first sets the dialog's description from a localized
 * string, then switches the dialog on with an upgrade-to-payment callback and a dismiss callback.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

internal class PremiumDownloadAction(
    private val levelContext: LevelContext,
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        // The description is written before the toggle, so it is already in place when the dialog
        // is switched on.
        levelContext.downloadDialogDescriptionText.value =
            context.getString(R.string.upgradeForFeature2)
        levelContext.toggleDownloadAvailableForPremiumDialog(
            true,
            UpgradePaymentAction(context, audioPlayerViewModel, navController, eventHelper),
            DismissPremiumDialogAction(levelContext)
        )
    }
}
