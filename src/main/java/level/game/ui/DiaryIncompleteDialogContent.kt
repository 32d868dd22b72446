/*
 * Builds the unsaved-journal exit prompt. The title comes from a string resource and the other
 * texts are literals, and the two buttons route to the incomplete-diary cancel and confirm
 * actions.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.DialogEmoji

internal class DiaryIncompleteDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // stringResource is itself composable and resolves against the current configuration, so
        // it can only be called here, inside composition, and not in the constructor.
        CustomDialog(
            title = stringResource(R.string.sure_to_leave_text),
            description = "Oops! It seems like you haven't \nsaved your journal.",
            emoji = DialogEmoji.SHOCKED,
            dismissText = "Stay",
            includeDestructiveAction = true,
            destructiveActionText = "Exit",
            dismissAction = DiaryIncompleteCancelAction(levelContext),
            confirmAction = DiaryIncompleteConfirmAction(levelContext),
            typography = levelTypography,
        )
    }
}
