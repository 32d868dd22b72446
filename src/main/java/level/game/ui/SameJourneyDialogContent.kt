/*
 * Composable asking whether to leave and restart a journey, drawn with CustomDialog. Both title
 * and body are string resources resolved during composition. The title uses the same resource as
 * the delete dialog. Button labels are fixed literals, and new actions are built on each
 * composition.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

internal class SameJourneyDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit {
        val str = stringResource(R.string.sure_to_leave_text)
        val str2 = stringResource(R.string.restart_journey)
        CustomDialog(
            null,
            false,
            null,
            SameJourneyCancelAction(levelContext),
            SameJourneyConfirmAction(levelContext),
            str,
            str2,
            "Continue",
            true,
            "Back",
            levelTypography,
            null,
        )
    }
}
