/*
 * A single shared lambda that does nothing when invoked.
 */
package level.game.feature_media_player.audio.presentation

private data object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
