/*
 * An internal shared callback whose invoke does nothing and returns Unit.
 */
package level.game.feature_media_player.audio.presentation

internal object SleepPlayerScreenCloseNoOp : () -> Unit {
    override fun invoke() = Unit
}
