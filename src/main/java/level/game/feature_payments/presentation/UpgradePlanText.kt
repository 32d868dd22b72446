/*
 * Chooses the label for the plan button from the subscribed plan in the shared level context.
 */
package level.game.feature_payments.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.components.PremiumPlanType

public class UpgradePlanText(private val levelContext: LevelContext): ()->String {
    override fun invoke(): String {
        // The plan is read each time this is invoked, so the label follows the latest
        // subscription.
        val plan = levelContext.subscribedPlan.value
        // Every plan except YEARLY gets "Upgrade Plan", and yearly subscribers are offered the
        // full list of plans instead.
        return if (plan != PremiumPlanType.YEARLY) {
            "Upgrade Plan"
        } else {
            "Explore all plans"
        }
    }

}
