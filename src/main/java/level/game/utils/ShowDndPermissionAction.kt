/*
 * Callback that asks LevelContext to show the DND permission dialog. The dialog's confirm action
 * opens the notification policy settings through the given Context.
 */
package level.game.utils

import android.content.Context
import level.game.level_core.components.LevelContext

class ShowDndPermissionAction(
        private val levelContext: LevelContext,
        private val context: Context
    ) : () -> Unit {
        override fun invoke() {
            levelContext.toggleDndPermissionDialog(
                isVisible = true,
                confirmAction = OpenNotificationPolicySettingsAction(context)
            )
        }
    }
