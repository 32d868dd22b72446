/*
 * Turns a list index into a lazy-list item key by applying the key function to the activity at
 * that position.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class SeriesSectionItemKey(private val key: (ActivityResponse) -> Any, private val items: List<ActivityResponse>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
