/*
 * Handles a granted notification permission: records an allow event for Onb Intro 1, creates the
 * notification channel, then navigates to login options.
 */
package level.game.feature_onboarding.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class NotificationGrantedAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.permissionEvent(
            "Onb Intro 1",
            "Notification",
            EventHelper.PermissionStatus.Allow
        )
        // Only this granted path sets up the channel; the deny and skip actions do not.
        eventHelper.createClevertapNotificationChannel()
        navController.safeNavigate(Screens.OnbLoginOptions)
    }
}
