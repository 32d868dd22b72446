/*
 * Maps a list index to an item key by applying the key function to that item.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class RecentlyAddedItemKey(private val key: Function1<ActivityResponse, Any>, private val items: List<ActivityResponse>) : Function1<Int, Any> {
    override operator fun invoke(index: Int) = key.invoke(items[index])
}
