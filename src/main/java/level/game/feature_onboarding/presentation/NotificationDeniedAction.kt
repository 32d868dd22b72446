/*
 * Handles a denied notification permission by recording a deny permission event for the Onb Intro
 * 1 screen and then moving on to login options anyway.
 */
package level.game.feature_onboarding.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class NotificationDeniedAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.permissionEvent(
            "Onb Intro 1",
            "Notification",
            EventHelper.PermissionStatus.Deny
        )
        navController.safeNavigate(Screens.OnbLoginOptions)
    }
}
