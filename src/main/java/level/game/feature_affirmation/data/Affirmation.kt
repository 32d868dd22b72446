/*
 * Immutable value holding one affirmation's id, type and text, with generated equality and copy.
 */
package level.game.feature_affirmation.data

data class Affirmation(
    val id: Int,
    val type: String,
    val affirmation: String
)
