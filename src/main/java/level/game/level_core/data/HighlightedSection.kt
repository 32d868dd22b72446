/*
 * Groups a list of highlighted items under one section id.
 */
package level.game.level_core.data

data class HighlightedSection(
    val data: List<HighlightedData>,
    val id: Int

)
