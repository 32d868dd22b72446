package level.game.utils.see_all

import level.game.level_core.domain.ActivityResponse

/** Works out what the see-all list offers from the activities it shows. */
class SeeAllUseCase {
    /** The numeric language ids of the activities, each once, in the order they first appear. */
    fun getDistinctLanguages(activities: List<ActivityResponse>): List<Int> =
        activities.mapNotNull { it.language?.toIntOrNull() }.distinct()
}
