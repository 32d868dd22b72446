/*
 * Function object whose every invocation calls the wrapped snackbar callback once.
 */
package unnamed

/** Shows the journey snackbar. */
private class JourneySnackbarAction(
    private val showJourneySnackbar: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        showJourneySnackbar()
    }
}
