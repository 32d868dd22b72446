/*
 * Shared stateless no-argument callback that does nothing when invoked.
 */
package level.game.utils

internal object NoOpFirstAction : () -> Unit {
    override fun invoke() = Unit
}
