/*
 * Maps an index to a lazy-list key by applying the key function to the item at that index.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class PreviousActivityItemKey(
    private val key: (Any?) -> Any,
    private val items: List<ActivityResponse?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
