/*
 * Plain value holder grouping an in-app purchase id and name with two activity flags.
 */
package level.game.level_core.components

data class IapActivityDetails(
    val iapId: String,
    val isLastActivity: Boolean,
    val isBreathwork: Boolean,
    val iapName: String,
)
