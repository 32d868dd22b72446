/*
 * Binds a handler and a gender captured at construction into a no-argument callback.
 */
package level.game.feature_profile.presentation

import level.game.feature_profile.events.ProfileEvents

/** Sends a gender-changed event for [currentGender]. */
internal class GenderChangedAction(
    private val onEvent: (ProfileEvents) -> Unit,
    private val currentGender: String,
) : () -> Unit {
    override fun invoke() {
        // Each call sends the same captured gender value.
        onEvent(
            ProfileEvents.OnGenderChanged(currentGender)
        )
    }
}
