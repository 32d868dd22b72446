/*
 * Zero-argument callable that delegates to the coach view model's sendMessage, so it fits callback
 * parameters.
 */
package level.game.utils

import level.game.feature_personal_coach.ui.PersonalCoachViewModel

internal class PersonalCoachSendMessage(
    private val viewModel: PersonalCoachViewModel
) : () -> Unit {
    override fun invoke() = viewModel.sendMessage()
}
