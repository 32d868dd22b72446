package level.game.feature_iap.presentation

internal class ReviewBoxRatingStarClick(
    private val onStarClicked: (Int) -> Unit,
    private val selectedRating: Int,
    private val star: Int,
) : () -> Unit {
    /**
     * Reports the tapped star, whatever rating was selected before.
     */
    override fun invoke() = onStarClicked(star)
}
