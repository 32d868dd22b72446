package level.game.level_core.extensions

/**
 * A second empty Function0 object; invoking it has no effect.
 */
internal object HorizontalSwipeNoop2 : Function0<Unit> {
    override fun invoke() {
        // No op
    }
}
