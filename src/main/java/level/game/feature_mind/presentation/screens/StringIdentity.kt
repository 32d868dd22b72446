/*
 * Returns its string argument unchanged, as a function object.
 */
package level.game.feature_mind.presentation.screens

internal object StringIdentity : (String) -> String {
    override fun invoke(it: String): String = it
}
