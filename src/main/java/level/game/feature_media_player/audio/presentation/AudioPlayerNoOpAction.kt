package level.game.feature_media_player.audio.presentation

/**
 * A single shared zero-argument callback that has no effect when invoked.
 */
private object AudioPlayerNoOpAction : () -> Unit {

    override fun invoke() { /* no-op */
    }
}
