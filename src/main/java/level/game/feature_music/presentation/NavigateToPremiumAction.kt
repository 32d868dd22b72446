/*
 * Wraps navigateToPremium as the confirm action of the premium dialog.
 */
package level.game.feature_music.presentation

internal class NavigateToPremiumAction(private val navigateToPremium: () -> Unit) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
