/*
 * Three user segments, each tied to a fixed integer code from 0 to 2.
 */
package level.game.level_revenue_mapping

enum class UserRevenueSegregationType(val value: Int) {
    HESITANT_TO_COMMIT(0),
    HIGH_INTENT(1),
    SHOPPING_AROUND(2)
}
