/*
 * Shows the download-exhausted dialog for a given count. Confirming opens the payment screen
 * through PaymentSleepMusicNavigation, and cancelling hides the dialog through
 * DismissDownloadExhaustedDialog.
 */
package level.game.feature_sleep

import android.content.Context
import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

internal class DownloadExhaustedHandler(
    private val context: Context,
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // The count is placed before a localized string resource, so a value of 5 gives text
        // starting "You have downloaded all 5 ".
        levelContext.toggleDownloadExhaustedDialog(
            true,
            confirmAction =   PaymentSleepMusicNavigation(
                eventHelper, navController

            ),
            cancelAction=DismissDownloadExhaustedDialog(
                levelContext
            ), downloadExhaustedDialogText =
                "You have downloaded all $value " + context.getString(R.string.downloadExhausted)
        )
    }
}
