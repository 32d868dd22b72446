/*
 * Wraps navigateToPremium as the confirm action of the exhausted dialog.
 */
package level.game.feature_music.presentation

internal class ExhaustedNavigateToPremiumAction(
    private val navigateToPremium: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
