package level.game

/**
 * Shared, stateless callback for places where a click should do nothing.
 */
private object NoOpAction : Function0<Unit> {
    override fun invoke(): Unit {}
}
