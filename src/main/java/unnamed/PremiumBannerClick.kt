/*
 * A no-argument click callback that only forwards to the payments navigation.
 */
package unnamed

internal class PremiumBannerClick(
    private val goToPayments: () -> Unit
) : () -> Unit {
    override fun invoke() {
        goToPayments()
    }
}
