/*
 * A no-op progress listener that takes a Float and throws it away.
 */
package level.game.feature_media_player.video.ui

internal object PlayerUiProgressCallback : (Float) -> Unit {

    override fun invoke(progress: Float) {}

}
