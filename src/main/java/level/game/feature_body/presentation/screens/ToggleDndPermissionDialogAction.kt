/*
 * Returns a lambda that shows the DND permission dialog, whose action opens the
 * notification-policy settings.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.level_core.components.LevelContext

internal fun ToggleDndPermissionDialogAction(levelContext: LevelContext, context: Context) = {
    levelContext.toggleDndPermissionDialog(
        true, OpenNotificationPolicySettingsAction(context)
    )
}
