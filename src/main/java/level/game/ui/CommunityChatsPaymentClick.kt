/*
 * Callable wrapper that forwards straight to the payment navigation lambda.
 */
package level.game.ui

private class CommunityChatsPaymentClick(
	private val navigateToPayment: () -> Unit,
) : () -> Unit {
	override fun invoke() {
		navigateToPayment()
	}
}
