package level.game.level_core.data

/** Body of GET v1/today/get/explore: the explore entries under data. */
data class ExploreResponse(
    val data: List<ExploreItemsResponse> = emptyList(),
)
