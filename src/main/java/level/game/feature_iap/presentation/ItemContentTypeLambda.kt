/*
 * Turns a per-item content-type function into a lookup by list index over the given items.
 */
package level.game.feature_iap.presentation

class ItemContentTypeLambda(
    private val contentType: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
