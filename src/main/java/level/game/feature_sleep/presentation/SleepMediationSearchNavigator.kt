/*
 * Passes the given string to navigateToSearch unchanged.
 */
package level.game.feature_sleep.presentation

private class SleepMediationSearchNavigator(
    private val navigateToSearch: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) = navigateToSearch(it)
}
