/*
 * Wraps showJourneySnackbar as a no-argument function object and calls it unchanged.
 */
package unnamed

internal class ShowJourneySnackbarAction(
    private val showJourneySnackbar: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        showJourneySnackbar()
    }
}
