/*
 * Adapts a Boolean handler to a no-argument click, always passing true.
 */
package level.game.feature_mind.presentation.screens

internal class PlayAllClickedLambda(
    private val onPlayAllClicked: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onPlayAllClicked(true)
    }
}
