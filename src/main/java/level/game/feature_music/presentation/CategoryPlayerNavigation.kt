/*
 * Binds a category to a navigation callback, passing the category as both the first and third
 * argument, with "Music" between them.
 */
package level.game.feature_music.presentation

internal class CategoryPlayerNavigation(
    private val navigateToPlayerFromCategory: (String, String, String) -> Unit,
    private val category: String,
) : () -> Unit {
    override fun invoke() {
        navigateToPlayerFromCategory(category, "Music", category)
    }
}
