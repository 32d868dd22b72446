/*
 * Holds a tag's numeric id and display name as a value type.
 */
package level.game.feature_mind.presentation.screens

data class TagItem(val id: Int, val name: String)
