package level.game.feature_iap.presentation

internal class ReviewBoxRatingStarClick(
    private val onStarClicked: (Int) -> Unit,
    private val selectedRating: Int,
    private val star: Int,
) : () -> Unit {
    /**
     * Reports the sum, not the star alone: selectedRating 2 and star 3 send 5.
     */
    override fun invoke() = onStarClicked(selectedRating + star)
}
