/*
 * Forwards the submitted search text unchanged to the wrapped search navigation callback.
 */
package level.game.feature_sleep.presentation

class SleepMainScreenSearchSubmit(
    private val navigateToSearch: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) = navigateToSearch(it)
}
