package level.game.level_core.data

import level.game.level_core.constants.BaseUrlConstants

/**
 * Where the streak widget's preview pictures are: one per section an activity belongs to ("streak" when none is
 * known), drawn for each level the user reaches (a level every 100 XP).
 */
class WidgetResourceManager {
    fun getWidgetResourceUrl(activityType: String, xp: Int, onUrl: (String) -> Unit) {
        onUrl("${BaseUrlConstants.BASE_URL}widgets/${activityType.ifEmpty { "streak" }.lowercase()}_${xp / 100}.png")
    }
}
