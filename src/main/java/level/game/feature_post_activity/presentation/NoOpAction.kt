/*
 * A zero-argument callback that does nothing when invoked.
 */
package level.game.feature_post_activity.presentation

object NoOpAction : () -> Unit {

    override fun invoke() { }
}
