/*
 * Wraps a list of AffirmationCategory items, which is empty by default in the constructor.
 */
package level.game.level_core.data

data class AffirmationCategories(
    val data: List<AffirmationCategory> = emptyList()
)
