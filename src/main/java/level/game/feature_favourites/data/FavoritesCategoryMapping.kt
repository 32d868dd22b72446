package level.game.feature_favourites.data

import level.game.level_core.domain.ActivityResponse

/** The favourites screen's category label of each activity type. */
val activityTypeToTextMap = mapOf(
    3 to "Music",
    2 to "Meditation",
    1 to "Workouts",
    5 to "Sleep",
    21 to "Wisdom Stories"
)

/** A favourite series as a category of its own, named after its activity type's label. */
fun ActivityResponse.toFavoritesCategory() = FavoritesCategory(
    category = activityTypeToTextMap[activityType].orEmpty(),
    data = listOf(this),
    id = id
)
