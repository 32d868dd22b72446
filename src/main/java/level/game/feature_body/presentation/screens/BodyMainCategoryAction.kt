/*
 * Function object that forwards each category string, unchanged, to the supplied navigation
 * callback.
 */
package level.game.feature_body.presentation.screens

internal class BodyMainCategoryAction(
    private val navigateToCategory: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(category: String) = navigateToCategory(category)
}
