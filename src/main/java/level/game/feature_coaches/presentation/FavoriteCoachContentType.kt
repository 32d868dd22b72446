package level.game.feature_coaches.presentation

// Maps a grid index to the content type of the item at that index.
@Suppress("kotlin:S117")
class FavoriteCoachContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        // A null result gives that item no content type.
        return contentType(items[index])
    }
}
