package level.game.feature_body.presentation.screens

/**
 * Null for every index, so all rows share one content type.
 */
class ExploreIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is only looked up; no content type is used.
        items[index]
        return null
    }
}
