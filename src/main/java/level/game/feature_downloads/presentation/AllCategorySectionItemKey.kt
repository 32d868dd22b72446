package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

// Maps a list index to the key of the activity at that index.
class AllCategorySectionItemKey(
    private val key: (Any) -> Any,
    private val items: List<ActivityResponse>
) : Function1<Int, Any> {
    /**
     * The index must lie within items, or the lookup throws before key runs.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
