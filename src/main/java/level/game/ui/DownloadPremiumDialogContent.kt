/*
 * Composable that shows the premium-download upsell through CustomDialog. The title is read from a
 * string resource at composition time. The description and the Upgrade and Cancel labels are
 * literals. Cancel and confirm actions are created anew on each composition, and each closes this
 * dialog after its stored callback.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

internal class DownloadPremiumDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit {
        val str = stringResource(R.string.upgradeToPremium)
        CustomDialog(
            null,
            false,
            null,
            DownloadPremiumCancelAction(levelContext),
            DownloadPremiumConfirmAction(levelContext),
            str,
            "Download feature can be unlocked with Level SuperMind premium",
            "Upgrade",
            true,
            "Cancel",
            levelTypography,
            null,
        )
    }
}
