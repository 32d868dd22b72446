/*
 * Wraps a list of banner entries with one response id.
 */
package level.game.level_core.data

data class IapBannerDataResponse(
    val id: Int,
    val data: List<IapBannerData>
)
