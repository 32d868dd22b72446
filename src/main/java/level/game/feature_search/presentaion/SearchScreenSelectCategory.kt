/*
 * Passes a chosen category straight to onCategorySelected with no other step.
 */
package level.game.feature_search.presentaion

internal class SearchScreenSelectCategory(
    private val onCategorySelected: (String) -> (Unit)
) :
    (String) -> Unit {
    override fun invoke(category: String) {
        onCategorySelected.invoke(category)
    }
}
