/*
 * Provides a singleton () -> Unit callback that returns Unit with no side effects.
 */
package level.game.feature_media_player.audio.presentation

data object LevelAudioPlayerEmptyAction : () -> Unit {

    override fun invoke() = Unit

}
