/*
 * Function object that forwards each call to the wrapped favorites navigation callback.
 */
package level.game.feature_sleep.presentation

class SleepMainScreenNavigateToFavorites(
    private val navigateToFavorites: () -> Unit,
) : () -> Unit {
    override fun invoke() = navigateToFavorites()
}
