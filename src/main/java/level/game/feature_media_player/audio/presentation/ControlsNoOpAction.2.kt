package level.game.feature_media_player.audio.presentation

/**
 * An empty callback for the controls, one instance across every use.
 */
private data object ControlsNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
