/*
 * Passes the star it was built with to onStarClicked whenever invoked.
 */
package level.game.feature_iap.presentation

internal class ReviewBoxStarClickFallback(
    private val onStarClicked: (Int) -> Unit,
    private val star: Int,
) : () -> Unit {
    override fun invoke() = onStarClicked(star)
}
