/*
 * A single shared no-argument function object whose invocation does nothing.
 */
package level.game.feature_mind.presentation.screens

private object LanguageDetailsNoOpAction2 : () -> Unit {
    override fun invoke() {}
}
