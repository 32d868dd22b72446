/*
 * No-op callback that does nothing when invoked, for unused UI action slots.
 */
package level.game.feature_sleep.presentation

object SleepMainScreenUIEmptyAction4 : () -> Unit {
    override fun invoke() = Unit
}
