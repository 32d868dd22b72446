package level.game.feature_favourites.presentation

import level.game.feature_favourites.data.FavoritesCategory
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse

/**
 * Defaults describe the first frame: "All" is both the only category and the selection, so the
 * initial selection is present in the list.
 */
data class FavoriteScreenUiState(
    val isLoading: Boolean = false,
    val favoriteCategories: List<FavoritesCategory> = emptyList(),
    // Every favourite by category, the recent ones included: what the screen shows for a chosen category.
    val data: Map<String, List<ActivityResponse>> = emptyMap(),
    val categories : List<String> = listOf("All"),
    val selectedCategory : String = "All",
    val recentFavorite : List<ActivityResponse> = emptyList(),
    val downloadMap: Map<Int, DownloadProgress> = mutableMapOf()
)
