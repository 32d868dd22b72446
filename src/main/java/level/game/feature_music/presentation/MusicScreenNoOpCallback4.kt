/*
 * A single shared callback instance that does nothing when invoked, usable wherever a Function0 is
 * expected.
 */
package level.game.feature_music.presentation

internal object MusicScreenNoOpCallback4 : Function0<Unit> {
    override fun invoke() {
    }
}
