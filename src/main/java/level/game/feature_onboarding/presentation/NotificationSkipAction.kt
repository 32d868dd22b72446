/*
 * Skips the notification step straight to login options, recording no permission event, unlike the
 * allow and deny actions.
 */
package level.game.feature_onboarding.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class NotificationSkipAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.OnbLoginOptions)
    }
}
