package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

// Maps a list index to the key of the item at that index.
private class RecentlyPlayedItemKey(
    private val key: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>
) : (Int) -> Any {
    /**
     * The index must be within items, or this throws. Items must match the list being rendered.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
