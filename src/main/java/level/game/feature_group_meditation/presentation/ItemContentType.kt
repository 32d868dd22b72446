package level.game.feature_group_meditation.presentation

// Maps a lazy-list index to the content type of the item at that index.
class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Any) -> Any? {
    /**
     * A non-Number index throws ClassCastException; fractional values truncate via toInt.
     */
    override fun invoke(index: Any): Any? =
        contentType(items[(index as Number).toInt()])
}
