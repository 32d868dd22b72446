/*
 * Invokes navigateToPremium with no other work, the same behavior as
 * CoachDetailsNavigateToPremium.
 */
package level.game.feature_coaches.presentation

internal class CoachDetailsNavigateToPremiumAfterDownload(
    private val navigateToPremium: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
