/*
 * Provides a private callback that takes no arguments and does nothing.
 */
package level.game

private object ResendCountdownNoopB : () -> Unit {
    override fun invoke() {}
}
