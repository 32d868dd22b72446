/*
 * Maps an index to key(items[index]); the key ignores the index itself.
 */
package level.game.feature_body.presentation.screens

class SingleCategoryRowKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])

}
