/*
 * Builds a zero-argument callback that, when invoked, sets the shared download dialog's
 * description text and shows the premium dialog through LevelContext.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

internal class ShowDownloadUpgradeDialog(
    private val levelContext: LevelContext,
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        levelContext.downloadDialogDescriptionText.value = context.getString(R.string.upgradeForFeature2)
        // The cancel action resets the description text to empty, undoing the assignment above.
        levelContext.toggleDownloadAvailableForPremiumDialog(
            isVisible = true,
            confirmAction = {
                context.openInPlayStore(true)
                context.getSubscriptionPrice {
                    // A null price leaves the screen unchanged; only a non-null price updates the
                    // player text, navigates to Settings and fires the event.
                    if (it != null) {
                        audioPlayerViewModel.updateSubscriptionPriceText(it)
                        navHostController.navigate(BottomBarScreen.Settings.route)
                        eventHelper.showSubscriptionPriceEvent()
                    }
                }
            },
            cancelAction = { levelContext.downloadDialogDescriptionText.value = ""
            }
        )
    }
}
