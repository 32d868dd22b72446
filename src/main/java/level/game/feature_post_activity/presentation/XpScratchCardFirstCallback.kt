/*
 * Parameterless callback object whose invocation does nothing at all.
 */
package level.game.feature_post_activity.presentation

object XpScratchCardFirstCallback : Function0<Unit> {

    override fun invoke() {
    }
}
