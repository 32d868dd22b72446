/*
 * Forwards a chosen category unchanged to onCategorySelected, with no focus change or other side
 * effect.
 */
package level.game.feature_search.presentaion

internal class SearchScreenSelectCategoryNested(
    private val onCategorySelected: (String) -> (Unit)
) :
    (String) -> Unit {
    override fun invoke(category: String) {
        onCategorySelected.invoke(category)
    }
}
