/*
 * Turns a list index into an item key by applying the key function to the item at that index.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class ContinuePlayedItemKey(
    private val key: Function1<ActivityResponse, Any>,
    private val items: List<ActivityResponse>
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key.invoke(items[index])
}
