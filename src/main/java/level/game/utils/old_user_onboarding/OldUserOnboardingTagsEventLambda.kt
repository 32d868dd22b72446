/*
 * Singleton HomeScreenEvents callback that ignores every event passed to it.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents

object OldUserOnboardingTagsEventLambda : (HomeScreenEvents) -> Unit {
    override fun invoke(it: HomeScreenEvents) {
    }
}
