/*
 * Adapts an item-based contentType function to an index-based one through items[index]. An index
 * outside items throws.
 */
package level.game.feature_payments.presentation

internal class TestimonialItemContentTypeProvider(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
