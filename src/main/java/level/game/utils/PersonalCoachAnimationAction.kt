/*
 * Only tells the Today view model that the personal coach animation has completed.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

class PersonalCoachAnimationAction(private val todayViewModel: TodayViewModel) : () -> Unit {
    override fun invoke() {
        todayViewModel.onPersonalCoachAnimationCompleted()
    }
}
