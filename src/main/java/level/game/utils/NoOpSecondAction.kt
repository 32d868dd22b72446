/*
 * Shared stateless no-argument callback that does nothing when invoked.
 */
package level.game.utils

internal object NoOpSecondAction : () -> Unit {
    override fun invoke() = Unit
}
