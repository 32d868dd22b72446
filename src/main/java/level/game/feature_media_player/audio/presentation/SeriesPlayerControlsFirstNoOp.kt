/*
 * Singleton () -> Unit callback whose invoke returns Unit and does nothing else.
 */
package level.game.feature_media_player.audio.presentation

data object SeriesPlayerControlsFirstNoOp : () -> Unit {
    override fun invoke() = Unit
}
