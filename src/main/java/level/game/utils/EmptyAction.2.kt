package level.game.utils

/**
 * A shared no-op for callback slots that must do nothing.
 */
internal object EmptyAction : Function0<Unit> {
	override fun invoke() = Unit
}
