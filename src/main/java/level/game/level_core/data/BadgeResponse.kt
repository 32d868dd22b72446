/*
 * Gson-style response pairing an id with its list of badges.
 */
package level.game.level_core.data

data class BadgeResponse(
    val id: Int,
    val data: List<Badges>
)
