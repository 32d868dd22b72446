/*
 * Turns a Boolean toggle callback into a no-argument action that always passes true.
 */
package level.game.feature_sleep.presentation

private class CategoryOverlayOpenAction(
    private val onCategoryOverlyToggle: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() = onCategoryOverlyToggle.invoke(true)
}
