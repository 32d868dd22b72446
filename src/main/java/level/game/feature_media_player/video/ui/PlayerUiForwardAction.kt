/*
 * Wraps a forward callback as a function object that calls onForward on each invoke.
 */
package level.game.feature_media_player.video.ui

internal class PlayerUiForwardAction(
    private val onForward: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onForward()
    }

}
