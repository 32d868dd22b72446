/*
 * A single affirmation category, carried by its name string alone.
 */
package level.game.level_core.data

data class AffirmationCategory(
    val category: String
)
