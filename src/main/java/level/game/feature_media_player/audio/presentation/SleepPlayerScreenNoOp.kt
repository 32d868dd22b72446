/*
 * A private function object whose invoke does nothing and returns Unit.
 */
package level.game.feature_media_player.audio.presentation

private object SleepPlayerScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}
