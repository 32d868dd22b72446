/*
 * Stateless singleton function that does nothing and returns Unit when invoked.
 */
package level.game.feature_media_player.audio.presentation

private object MusicPlayerNoOp : () -> Unit {
    override fun invoke() = Unit
}
