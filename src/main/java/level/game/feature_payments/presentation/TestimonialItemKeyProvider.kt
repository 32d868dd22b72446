/*
 * Turns an item-based key function into an index-based one, key(items[index]). An index outside
 * items throws.
 */
package level.game.feature_payments.presentation

internal class TestimonialItemKeyProvider(private val key: Function1<Any?, Any>, private val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
