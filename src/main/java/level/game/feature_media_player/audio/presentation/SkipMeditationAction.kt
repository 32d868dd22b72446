/*
 * Wraps skipMeditation as a function object; invoking it just calls skipMeditation.
 */
package level.game.feature_media_player.audio.presentation

internal class SkipMeditationAction(private val skipMeditation: () -> Unit) : () -> Unit {
    override fun invoke() {
        skipMeditation()
    }
}
