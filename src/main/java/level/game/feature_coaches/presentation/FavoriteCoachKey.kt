package level.game.feature_coaches.presentation

// Maps a grid index to the key of the item at that index.
@Suppress("kotlin:S117")
class FavoriteCoachKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Keys must be unique in the grid; an out-of-range index throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
