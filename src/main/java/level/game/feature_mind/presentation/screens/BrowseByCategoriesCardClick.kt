/*
 * Turns a tap on one category card into a call to the supplied callback with that category's id as
 * a string, its name and its thumbnail URL.
 */
package level.game.feature_mind.presentation.screens

import kotlin.Unit
import level.game.feature_mind.data.MeditationTechniques

internal class BrowseByCategoriesCardClick(
    private val onCategoryClicked: Function3<String, String, String, Unit>,
    private val categories: List<MeditationTechniques>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // The category is looked up when the tap happens, so index must still be within categories
        // at that time.
        onCategoryClicked(
            categories[index].id.toString(),
            categories[index].name,
            categories[index].thumbnailUrl
        )
    }
}
