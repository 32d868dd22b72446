/*
 * Forwards the call unchanged to the supplied navigateToPremium callback.
 */
package level.game.feature_coaches.presentation

internal class CoachDetailsNavigateToPremium(
    private val navigateToPremium: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
