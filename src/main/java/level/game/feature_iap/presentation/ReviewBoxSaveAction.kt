/*
 * Forwards each call unchanged to the save callback it was built with.
 */
package level.game.feature_iap.presentation

internal class ReviewBoxSaveAction(private val saveReview: () -> Unit) : () -> Unit {
    override fun invoke() = saveReview()
}
