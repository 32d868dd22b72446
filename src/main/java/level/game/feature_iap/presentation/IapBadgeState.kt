/*
 * UI state for one badge; the defaults give blank text and id 0.
 */
package level.game.feature_iap.presentation

data class IapBadgeState(
    val badgeTitle: String = "",
    val badgeDescription: String = "",
    val badgeId: Int = 0,
    val badgeImageUrl: String = ""
)
