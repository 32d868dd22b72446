/*
 * Shared handler that takes a String, ignores it and does nothing.
 */
package level.game.level_core.components

internal object StreakProgressSecondStringIgnore : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
