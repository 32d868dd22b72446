/*
 * Holds one feedback entry: an integer title, a name and its strings.
 */
package level.game.level_core.domain

data class FeedbackItem(
    val title: Int, val name: String, val feedback: List<String>
)
