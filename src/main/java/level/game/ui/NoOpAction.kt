/*
 * A singleton function object whose invoke does nothing and returns Unit.
 */
package level.game.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
