/*
 * A no-argument callback that does nothing, for slots that need a default action.
 */
package level.game.utils

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
