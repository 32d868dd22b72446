/*
 * A shared callback that does nothing when invoked, used as a no-op completion.
 */
package level.game

object MainActivityEmptyAction : () -> Unit {
    override fun invoke() {}
}
