/*
 * Function object that forwards each call to the wrapped downloads navigation callback.
 */
package level.game.feature_sleep.presentation

class SleepMainScreenNavigateToDownloads(
    private val navigateToDownloads: () -> Unit,
) : () -> Unit {
    override fun invoke() = navigateToDownloads()
}
