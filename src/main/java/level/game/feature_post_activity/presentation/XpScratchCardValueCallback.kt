/*
 * Callback taking one Int, which it ignores; invoking it does nothing.
 */
package level.game.feature_post_activity.presentation

object XpScratchCardValueCallback : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
    }
}
