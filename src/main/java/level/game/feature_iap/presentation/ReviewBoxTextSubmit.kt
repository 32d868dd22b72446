/*
 * Forwards each submitted string unchanged to the writeReview callback it holds.
 */
package level.game.feature_iap.presentation

internal class ReviewBoxTextSubmit(private val writeReview: (text: String) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) = writeReview(text)
}
