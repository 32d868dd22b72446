/*
 * Forwards a category's title and thumbnail URL, unchanged and in order, to the category-list
 * navigation callback as a Function2 object.
 */
package level.game.feature_music.presentation

internal class MusicListNavigateToCategoryList(
    private val navigateToCategoryList: (title: String, thumbnailUrl: String) -> Unit
) : Function2<String, String, Unit> {
    override fun invoke(title: String, thumbnailUrl: String) =
        navigateToCategoryList(title, thumbnailUrl)
}
