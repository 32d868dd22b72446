package level.game.feature_downloads.presentation

// Maps a list index to the key of the item at that index.
class DownloadsScreenItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    /**
     * An index outside the items list throws IndexOutOfBoundsException; it never returns null.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
