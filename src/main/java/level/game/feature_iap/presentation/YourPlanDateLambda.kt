/*
 * A date-model callback that ignores its argument and does nothing.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.domain.IapDateModel

internal object YourPlanDateLambda : (IapDateModel) -> Unit {
    override fun invoke(p1: IapDateModel) {
    }
}
