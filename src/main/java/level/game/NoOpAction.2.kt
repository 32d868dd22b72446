package level.game

/**
 * Shared callback for slots that need a () -> Unit but do nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
