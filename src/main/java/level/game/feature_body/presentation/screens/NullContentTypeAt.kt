package level.game.feature_body.presentation.screens

/**
 * Content-type function for lazy lists that puts every item under the same null type.
 */
class NullContentTypeAt(private val items: List<Any?>) : (Int) -> Any? {
    // Reads the item (throwing for a bad index) but never reports a content type.
    override fun invoke(index: Int): Any? = items[index].let { null }
}
