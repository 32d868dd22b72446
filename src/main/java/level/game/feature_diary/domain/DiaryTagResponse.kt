/*
 * Parsed tag names; an absent tags key leaves an empty list.
 */
package level.game.feature_diary.domain

data class DiaryTagResponse(
    val tags: List<String> = emptyList()
)
