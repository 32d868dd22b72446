/*
 * Reports its fixed star number to the click callback on each call.
 */
package level.game.feature_iap.presentation

internal class ReviewBoxStarClickDirect(
    private val onStarClicked: (Int) -> Unit,
    private val star: Int,
) : () -> Unit {
    override fun invoke() = onStarClicked(star)
}
