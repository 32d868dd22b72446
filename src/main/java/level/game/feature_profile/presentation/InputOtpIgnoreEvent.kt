package level.game.feature_profile.presentation

import level.game.feature_profile.events.ProfileEvents

/** Intentionally ignores [ProfileEvents] (empty body). */
internal object InputOtpIgnoreEvent : (ProfileEvents) -> Unit {
    /** Ignores [event] intentionally. */
    override fun invoke(event: ProfileEvents) {}
}
