package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

/**
 * Click action for a login type tab: index 0 selects "email", any other index "phone".
 */
internal class LoginTypeSelectAction(
    private val onEvent: (OnboardingEvents) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Only index 0 maps to email; negative or out-of-range indices also yield phone.
        onEvent(OnboardingEvents.OnLoginTypeSelected(if (index == 0) "email" else "phone"))
    }
}
