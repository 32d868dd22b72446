/*
 * Callback object for () -> Unit parameters; invoking it does nothing.
 */
package level.game.utils.old_user_onboarding

object OldUserOnboardingEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
