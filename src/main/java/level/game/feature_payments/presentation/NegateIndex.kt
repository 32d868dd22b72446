/*
 * Maps an int to its negation, so 3 gives -3, and Int.MIN_VALUE overflows to itself.
 */
package level.game.feature_payments.presentation

object NegateIndex : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -value
    }
}
