/*
 * Callable that passes each call to the supplied partnership-email callback and adds no logic.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private class SendEmailForPartnershipsAction(
    private val sendEmailForPartnerships: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        sendEmailForPartnerships()
    }

}
