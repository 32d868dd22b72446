/*
 * Calls resetDfad on the supplied TodayViewModel on the activity's behalf.
 */
package level.game

import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal fun MainActivity.resetDfad(
    todayViewModel: TodayViewModel
) {
    todayViewModel.resetDfad()
}
