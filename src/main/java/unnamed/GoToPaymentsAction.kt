package unnamed

/** Opens the payments page. */
internal class GoToPaymentsAction(
    private val goToPayments: () -> Unit,
) : () -> Unit {
    /**
     * Forwards the call unchanged, with no arguments added.
     */
    override operator fun invoke() {
        goToPayments()
    }
}
