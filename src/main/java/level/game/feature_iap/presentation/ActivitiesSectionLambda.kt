/*
 * A callback taking three integers that ignores all of them and does nothing.
 */
package level.game.feature_iap.presentation

internal object ActivitiesSectionLambda : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {
    }
}
