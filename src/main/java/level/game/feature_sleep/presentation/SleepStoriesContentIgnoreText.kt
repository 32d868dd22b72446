/*
 * Accepts a string and discards it, doing nothing else.
 */
package level.game.feature_sleep.presentation

private object SleepStoriesContentIgnoreText : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
