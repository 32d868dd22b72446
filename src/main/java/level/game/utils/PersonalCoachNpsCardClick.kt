/*
 * Callable that takes an integer rating and passes it unchanged to the coach view model's
 * onNpsCardClicked.
 */
package level.game.utils

import level.game.feature_personal_coach.ui.PersonalCoachViewModel

internal class PersonalCoachNpsCardClick(
    private val viewModel: PersonalCoachViewModel
) : (Int) -> Unit {
    override fun invoke(rating: Int) = viewModel.onNpsCardClicked(rating)
}
