/*
 * Empty no-argument callback; invoking it has no effect.
 */
package level.game.feature_iap.presentation

internal object JourneyPremiumUserBannerNoOp : () -> Unit {
    override fun invoke() {
    }
}
