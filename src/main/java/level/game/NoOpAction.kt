/*
 * Shared callback that does nothing, for parameters that require a () -> Unit.
 */
package level.game

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
