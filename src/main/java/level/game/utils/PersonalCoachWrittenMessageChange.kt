/*
 * Callable that receives the edited message text and forwards it unchanged to the view model's
 * onWrittenMessageChanged.
 */
package level.game.utils

import level.game.feature_personal_coach.ui.PersonalCoachViewModel

internal class PersonalCoachWrittenMessageChange(
    private val viewModel: PersonalCoachViewModel
) : (String) -> Unit {
    override fun invoke(message: String) = viewModel.onWrittenMessageChanged(message)
}
