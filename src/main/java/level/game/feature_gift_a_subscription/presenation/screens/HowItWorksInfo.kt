/*
 * Plain value that groups an integer image id with a title and description.
 */
package level.game.feature_gift_a_subscription.presenation.screens

data class HowItWorksInfo(
    val imageId: Int,
    val title: String,
    val description: String,
)
