/*
 * Looks up the item at an index and returns its content type.
 */
package level.game.feature_iap.presentation

class IapRowSectionItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
