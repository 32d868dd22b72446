/*
 * Renders the journey-change prompt with a title from resources and a description read from
 * LevelContext's journeyDialogdescriptionText.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

internal class JourneyChangeDialogContent(
    private val levelContext: LevelContext,
    private val levelTypography: Typography,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // No emoji argument is passed, so CustomDialog's default for it applies. The description
        // is read from LevelContext each time this function composes, not captured once.
        CustomDialog(
            title = stringResource(R.string.journey_change_title),
            description = levelContext.journeyDialogdescriptionText.value,
            dismissText = "I'm sure",
            includeDestructiveAction = true,
            destructiveActionText = "Back",
            dismissAction = JourneyChangeDismissAction(levelContext),
            confirmAction = JourneyChangeConfirmAction(levelContext),
            typography = levelTypography,
        )
    }
}
