/*
 * A shared no-op action: calling it does nothing and returns Unit.
 */
package level.game.feature_media_player.video.ui

internal object PlayerUiEmptyAction6 : () -> Unit {

    override fun invoke() {}

}
