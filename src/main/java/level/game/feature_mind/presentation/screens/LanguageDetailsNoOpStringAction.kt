/*
 * A single shared String callback that discards its argument and does nothing.
 */
package level.game.feature_mind.presentation.screens

internal object LanguageDetailsNoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) {}
}
