/*
 * Supplies a shared () -> Unit callback whose invoke does nothing.
 */
package level.game.feature_media_player.audio.presentation

data object ControlsEmptyAction : () -> Unit {

    override fun invoke() {
    }

}
