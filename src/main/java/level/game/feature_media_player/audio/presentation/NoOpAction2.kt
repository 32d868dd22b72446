/*
 * A second shared empty action; invoking it has no effect.
 */
package level.game.feature_media_player.audio.presentation

private data object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
