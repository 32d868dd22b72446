/*
 * A single shared zero-argument callback that performs nothing when invoked.
 */
package level.game.feature_media_player.audio.presentation

private object ControlsNoOpAction : () -> Unit {

    override fun invoke() { /* no-op */
    }
}
