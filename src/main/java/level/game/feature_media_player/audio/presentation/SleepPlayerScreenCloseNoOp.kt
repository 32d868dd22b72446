package level.game.feature_media_player.audio.presentation

/**
 * Close action that must do nothing on this screen.
 */
private object SleepPlayerScreenCloseNoOp : () -> Unit {
    override fun invoke() = Unit
}
