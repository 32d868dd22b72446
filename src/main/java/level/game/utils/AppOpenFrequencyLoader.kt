/*
 * Asks the Today view model for the app-open completed frequency, from a suspend context.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

suspend fun appOpenFrequencyLoader(
    todayViewModel: TodayViewModel
) {
    todayViewModel.getAppOpenCompletedFrequency()
}
