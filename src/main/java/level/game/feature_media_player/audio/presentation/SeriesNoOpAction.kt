/*
 * A shared empty action. ActivityItemContent passes it as onAudioEnded, so audio ending triggers
 * nothing there.
 */
package level.game.feature_media_player.audio.presentation

internal data object SeriesNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
