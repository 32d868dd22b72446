/*
 * Names the premium plan periods, with NONE when no plan applies.
 */
package level.game.level_core.components

enum class PremiumPlanType {
    MONTHLY,
    YEARLY,
    HALF_YEARLY,
    NONE
}
