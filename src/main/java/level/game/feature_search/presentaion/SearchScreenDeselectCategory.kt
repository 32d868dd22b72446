/*
 * Deselects the category captured when this handler was built, so later changes to the selection
 * are not seen.
 */
package level.game.feature_search.presentaion

internal class SearchScreenDeselectCategory(
    private val deselectCategory: (String) -> (Unit),
    private val selectedCategory: String
) :
    () -> Unit {
    override fun invoke() {
        deselectCategory.invoke(selectedCategory)
    }
}
