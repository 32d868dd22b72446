/*
 * Maps a lazy list index to the key of that item.
 */
package level.game.feature_iap.presentation

class CoachDetailsItemKey(val key: (Any?) -> Any, val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
