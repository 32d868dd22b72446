/*
 * Takes a string and ignores it, a do-nothing (String) -> Unit callback.
 */
package level.game.feature_sleep.presentation

private object NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
