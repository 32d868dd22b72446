/*
 * Builds an index-based key function by applying the key mapping to items[i], so i must be in
 * range.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.data.LanguageResponse

internal class LanguageItemKey(
    private val key: (LanguageResponse) -> Any,
    private val items: List<LanguageResponse>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
