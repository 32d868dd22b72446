/*
 * Turns an index into the key of the item at that position; an index outside the list throws.
 */
package level.game.feature_mind.presentation.screens

class LanguageDetailsItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
