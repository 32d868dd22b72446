/*
 * Runs the Get Started click: until notification permission is granted, a click only requests it;
 * once granted, each click navigates to the login options screen and logs two analytics events.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper
import level.game.level_core.extensions.safeNavigate

internal class GetStartedAction(
    private val notificationPermissionHelper: RuntimePermissionHelper,
    private val context: Context,
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        // A click without permission neither navigates nor logs anything.
        if (!notificationPermissionHelper.arePermissionsGranted(context)) {
            notificationPermissionHelper.requestPermissions()
        } else {
            navController.safeNavigate(Screens.OnbLoginOptions)
            eventHelper.logFacebookEvent("lvlmt_android_get_started_clicked")
            eventHelper.logFirebaseEvent("lvlana_android_get_started_clicked")
        }
    }
}
