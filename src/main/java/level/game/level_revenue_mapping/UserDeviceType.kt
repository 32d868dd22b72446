/*
 * Device tiers with integer codes: 0 high end, 1 mid, 2 low end.
 */
package level.game.level_revenue_mapping

enum class UserDeviceType(val value: Int) {
    HIGH_END(0), MID_END(1), LOW_END(2)
}
