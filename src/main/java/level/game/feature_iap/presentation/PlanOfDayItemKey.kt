/*
 * Maps a lazy list index to the key of that plan item.
 */
package level.game.feature_iap.presentation

class PlanOfDayItemKey(val key: (Any?) -> Any, val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
