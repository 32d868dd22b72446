package level.game.level_core.data

/**
 * One entry of the Today explore row (GET v1/today/get/explore). screen names the page the entry
 * opens; it is also what DataPreferencesManager.visitedExploreItems records once visited.
 */
data class ExploreItemsResponse(
    val screen: String = "",
)
