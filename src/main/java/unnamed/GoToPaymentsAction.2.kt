package unnamed

internal class GoToPaymentsAction(
    private val goToPayments: () -> Unit
) : Function0<Unit> {
    /**
     * Adapts the callback to a Function0; each invoke calls it once.
     */
    override fun invoke() {
        goToPayments()
    }
}
