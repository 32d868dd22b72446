/*
 * Singleton String callback that ignores its argument and does nothing.
 */
package level.game.utils.old_user_onboarding

object OldUserOnboardingTagsStringLambda : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
