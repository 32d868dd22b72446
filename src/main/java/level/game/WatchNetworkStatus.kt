/*
 * After a two-second wait, reads the network status once; off an available network and outside
 * offline-accessible screens it shows the no-internet dialog, otherwise it hides the dialog if
 * visible.
 */
package level.game

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.delay
import level.game.level_core.constants.Screens
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.extensions.safeNavigate

internal suspend fun watchNetworkStatus(
    activity: MainActivity,
    networkStatus: State<NetworkConnectionManager.Status>,
    currentBackStackEntry: State<NavBackStackEntry?>
) {
    delay(2000)
    val status = networkStatus.value
    // A route counts as offline-accessible when it contains any listed name as a substring; a null
    // back-stack entry matches none, so the dialog can show.
    if (status != NetworkConnectionManager.Status.Available && offlineAccessibleScreen.none { screen -> currentBackStackEntry.value?.destination?.route?.contains(screen) == true }) {
        // The first action sends logged-in users to downloads and closes the app for others; the
        // second always closes it.
        activity.levelContext.toggleInternetAvailabilityDialog(true, {
            when (activity.rootViewModel.isUserLoggedIn()) {
                true -> {
                    activity.eventHelper.pageVisitEvent("My Download", "Today", "No Internet")
                    activity.navController.safeNavigate(Screens.DownloadsScreen)
                }
                else -> {
                    activity.finish()
                    activity.levelContext.toggleInternetAvailabilityDialog(false, null, null, false)
                }
            }
        }, {
            activity.finish()
            activity.levelContext.toggleInternetAvailabilityDialog(false, null, null, false)
        }, activity.rootViewModel.isUserLoggedIn())

    } else {
        if (activity.levelContext.isNotInternetAvailableDialogVisible.value) {
            activity.levelContext.toggleInternetAvailabilityDialog(false, null, null, false)
        }
    }
}
