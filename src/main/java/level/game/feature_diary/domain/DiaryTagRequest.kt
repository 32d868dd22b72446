/*
 * Holds a tag list; tags can be reassigned and has no default.
 */
package level.game.feature_diary.domain

data class DiaryTagRequest(
    var tags: List<String>,
)
