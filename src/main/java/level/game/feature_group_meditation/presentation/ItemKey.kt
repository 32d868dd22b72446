package level.game.feature_group_meditation.presentation

// Maps a lazy-list index to the key of the item at that index.
class ItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Any) -> Any {
    /**
     * Index must be a Number within items' bounds, else this throws.
     */
    override fun invoke(index: Any): Any =
        key(items[(index as Number).toInt()])
}
