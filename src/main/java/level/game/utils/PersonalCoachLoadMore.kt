/*
 * Zero-argument callable that forwards to the coach view model's loadMoreMessages, for use as a
 * callback.
 */
package level.game.utils

import level.game.feature_personal_coach.ui.PersonalCoachViewModel

internal class PersonalCoachLoadMore(
    private val viewModel: PersonalCoachViewModel
) : () -> Unit {
    override fun invoke() = viewModel.loadMoreMessages()
}
