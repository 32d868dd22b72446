/*
 * A second singleton no-op () -> Unit callback, separate from SeriesPlayerControlsFirstNoOp.
 */
package level.game.feature_media_player.audio.presentation

data object SeriesPlayerControlsSecondNoOp : () -> Unit {
    override fun invoke() = Unit
}
