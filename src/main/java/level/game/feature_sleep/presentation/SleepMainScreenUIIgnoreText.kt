/*
 * Text callback that ignores any string it receives and changes no state.
 */
package level.game.feature_sleep.presentation

object SleepMainScreenUIIgnoreText : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
