/*
 * Ignores a category name and its activity list, filling a required callback parameter of that
 * type.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private object NoOpCategoryListHandler : (String, List<ActivityResponse>) -> Unit {
    override fun invoke(category: String, activities: List<ActivityResponse>) = Unit
}
