/*
 * Maps a lazy list index to the content type of that plan item.
 */
package level.game.feature_iap.presentation

class PlanOfDayItemContentType(val contentType: (Any?) -> Any?, val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
