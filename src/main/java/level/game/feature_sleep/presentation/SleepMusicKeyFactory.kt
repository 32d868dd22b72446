/*
 * Maps an index to the key of the item at that index, in the index-based form that lazy-list key
 * lambdas take.
 */
package level.game.feature_sleep.presentation

private class SleepMusicKeyFactory(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
