/*
 * Callable wrapper that forwards straight to the payment navigation lambda.
 */
package level.game.ui

private class CommunityChatsPaymentAction(
	private val navigateToPayment: () -> Unit,
) : () -> Unit {
	override fun invoke() {
		navigateToPayment()
	}
}
