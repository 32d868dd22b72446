/*
 * Runs launch-time setup for the home screen: it restores a saved course param, records today's
 * launch, publishes the launch-day count and triggers the install referrer while its saved flag is
 * unset. It then copies every user emission into the home screen state.
 */
package level.game.ui

import kotlinx.coroutines.flow.update
import level.game.level_core.extensions.getTodaysDate

internal class AppLaunchTracking(
    private val viewModel: HomeViewModel
) {
   suspend fun run() {
        val courseAdParam = viewModel.dataPreferencesManager.courseAdParam
        if (!courseAdParam.isNullOrEmpty() && courseAdParam.isNotEmpty()) {
            viewModel.levelContext.updateCourseParam(courseAdParam)
        }
        // Today's date is inserted before the count is read, so the count includes the current
        // launch.
        viewModel.appLaunchedTracker.insertDateIfNotExists(
            getTodaysDate("yyyy-MM-dd")
        )
        val numberOfDays = viewModel.appLaunchedTracker.numberOfDaysAppLaunched()
        viewModel.numberOfAppOpens.update { numberOfDays }
        if (!viewModel.dataPreferencesManager.isInstallReferrerCalled) {
            viewModel.callInstallReferrer(viewModel.context)
        }

        // collect keeps suspending for as long as the user flow runs, so run only returns once
        // that flow completes.
        viewModel.userRepository.data.collect { user ->
            viewModel._homeScreenState.update { state ->
                state.copy(
                    user = user,
                    // Only a signed-in user is asked, for the phone number while it is unverified, as callAppActivity decides.
                    showCollectEmailBox = !user.uuid.isNullOrEmpty() && user.phone_verified != 1,
                    isForPhone = user.phone_verified != 1,
                    // Unverified phone: show the contact number, otherwise the e-mail
                    collectionEmailBoxData = if (user.phone_verified != 1) {
                        user.contact_number ?: ""
                    } else {
                        user.email ?: ""
                    },
                    deferredReferrer = viewModel.dataPreferencesManager.isInstallReferrerCalled
                )
            }
        }
    }
}
