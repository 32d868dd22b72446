package level.game.level_core.data

/** A coach among the user's favourites, as the coach list's favourites grid shows them. */
data class FavoriteCoachItem(
    val coachId: Int,
    val name: String,
    val coachThumbnail: String,
)
