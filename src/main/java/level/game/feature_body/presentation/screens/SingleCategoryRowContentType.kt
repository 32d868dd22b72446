/*
 * Maps an index to contentType(items[index]) so lazy rows can reuse matching compositions.
 */
package level.game.feature_body.presentation.screens

class SingleCategoryRowContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
