/*
 * Builds the subscription-cancel warning as a composable CustomDialog. It pairs "Cancel
 * Subscription" with the dismiss action and "Back" with the confirm action, and both actions wrap
 * the same LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.DialogEmoji

internal class CancelSubscriptionDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each composition creates a new pair of action objects. Each action reads LevelContext
        // only when it is invoked, so the stored callbacks are looked up at that moment.
        CustomDialog(
            title = "Important!",
            description = "If you want to delete your account, please remember that it won\u2019t cancel your subscription.To cancel the subscription.\nClick below!",
            emoji = DialogEmoji.SHOCKED,
            dismissText = "Cancel Subscription",
            includeDestructiveAction = true,
            destructiveActionText = "Back",
            dismissAction = CancelSubscriptionDismissAction(levelContext),
            confirmAction = CancelSubscriptionConfirmAction(levelContext),
            typography = levelTypography,
        )
    }
}
