/*
 * A (String) -> Unit callback that ignores its argument and does nothing.
 */
package level.game.feature_media_player.audio.presentation

data object LevelAudioPlayerStringHandler : (String) -> Unit {

    override fun invoke(string: String) = Unit

}
