/*
 * Bundles a diary entry's prompt, text, dates, category and media names into one value.
 */
package level.game.feature_diary.domain

/**
 * Question, title, body and promptId are read-only; the other fields are var, and both media lists
 * are nullable.
 */
data class DiaryEditData(
    val promptId: Int = 63,
    var diaryType: String = "",
    val diaryQuestion: String = "",
    val diaryTitle: String = "",
    val diaryBody: String = "",
    var diaryHistoryDate: String = "",
    var diaryDisplayDate: String = "",
    var diaryDisplayTime: String = "",
    var diaryCategory: String = "",
    var audioMeta: List<AudioMetaData>? = listOf<AudioMetaData>(),
    var imageNames: List<String>? = listOf<String>(),
    var journalId: Long = 0,
    var hasFiles: Boolean = false
)
