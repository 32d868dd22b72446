/*
 * Implements a zero-argument action whose invoke does nothing.
 */
package level.game.feature_breathwork.presentation

class BreathWorkListScreenNoOp:()->Unit{
    override fun invoke() {

    }
}
