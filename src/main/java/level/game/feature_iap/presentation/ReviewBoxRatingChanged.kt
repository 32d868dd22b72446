/*
 * A shared rating callback that ignores every rating it receives.
 */
package level.game.feature_iap.presentation

internal object ReviewBoxRatingChanged : (Int) -> Unit {
    override fun invoke(rating: Int) {
    }
}
