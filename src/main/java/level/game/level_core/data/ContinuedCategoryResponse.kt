package level.game.level_core.data

/** What NewCommonApiService parses v1/continue/playlist's answer into: the playlists the user has begun and not finished. */
class ContinuedCategoryResponse(val data: List<ContinuedCategory> = emptyList())
