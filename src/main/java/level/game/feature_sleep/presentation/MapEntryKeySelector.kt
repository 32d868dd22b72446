/*
 * Picks a category map entry's string key, for use as a key for each entry's list item.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal object MapEntryKeySelector : Function1<Map.Entry<String, List<ActivityResponse>>, String> {
    override operator fun invoke(entry: Map.Entry<String, List<ActivityResponse>>): String = entry.key
}
