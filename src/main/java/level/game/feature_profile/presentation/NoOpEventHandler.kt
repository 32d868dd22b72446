package level.game.feature_profile.presentation

import level.game.feature_profile.events.ProfileEvents

/**
 * No-op event handler for profile events
 */
private object NoOpEventHandler : ((ProfileEvents) -> Unit) {
    /**
     * Every ProfileEvents value is accepted and dropped; nothing is forwarded anywhere.
     */
    override fun invoke(event: ProfileEvents) {}
}
