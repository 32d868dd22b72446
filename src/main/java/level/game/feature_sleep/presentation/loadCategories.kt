/*
 * Fetches sleep categories using a token built from an activity-type filter, and stores them
 * flattened in the UI state.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update

import level.game.level_core.data.Categories
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadCategories() {
    val categoriesFilterParams =
        mapOf("activity_type" to 5)
    val categoriesJwt = jwtBuilder.createJwt(categoriesFilterParams)
    val categoriesRes = sleepRepo.getSleepCategories(categoriesJwt)
    // Any status other than success leaves the existing categories in place.
    when (categoriesRes.status) {
        Status.SUCCESS -> {
            if (categoriesRes.data != null) {
                // A null or empty categories list also leaves the state untouched rather than
                // clearing it.
                if((categoriesRes.data as? Categories)?.categories?.isNotEmpty() == true){
                    val categoriesData = (categoriesRes.data!! as Categories).categories
                    _sleepUiState.update {
                        // Each category contributes all of its values, so two categories with two
                        // values each give a list of four.
                        it.copy(sleepCategories = categoriesData.flatMap { category ->
                            category.values.toList()
                        })
                    }
                }
            }
        }

        else -> {
        }
    }
}
